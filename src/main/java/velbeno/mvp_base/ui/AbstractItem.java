/*
 * A single list entry that creates and binds its own RecyclerView view holder. The wrapper uses it
 * as its footer row.
 */
package velbeno.mvp_base.ui;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public abstract class AbstractItem<VH extends RecyclerView.ViewHolder> {
    public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);
    public abstract void onBindViewHolder(VH holder, int position, List<Object> payloads);
}

/*
 * RecyclerView adapter contract for content shown in chunks: replace swaps the whole list, and
 * addToEnd takes a longer list to append from.
 */
package velbeno.mvp_base.ui;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public abstract class ChunkedContentAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    public abstract void replace(List<T> newContent);
    public abstract void addToEnd(List<T> newContent);
}

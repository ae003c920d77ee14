/*
 * Provides the list row shown as a loading footer: it inflates the item_footer_progress layout
 * into a plain view holder and binds nothing, since the row carries no data.
 */
package velbeno.listening.common;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import velbeno.listening.R;
import velbeno.mvp_base.ui.AbstractItem;

public class FooterProgressItem extends AbstractItem<FooterProgressItem.FooterProgressItemViewHolder> {
    @Override
    public FooterProgressItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // attachToRoot is false because the RecyclerView attaches the row itself.
        View contentView = inflater.inflate(R.layout.item_footer_progress, parent, false);
        return new FooterProgressItemViewHolder(contentView);
    }

    @Override
    public void onBindViewHolder(FooterProgressItemViewHolder holder, int position, List<Object> payloads) {
    }

    /**
     * Non-static, so each holder keeps a reference to the item that created it.
     */
    public class FooterProgressItemViewHolder extends RecyclerView.ViewHolder {
        public FooterProgressItemViewHolder(View itemView) {
            super(itemView);
        }
    }
}

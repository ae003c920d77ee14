/*
 * Provides the list row shown as a retry footer. The holder looks up the retry button once, when
 * it is created. Each bind points the button's click handler at the listener passed to the
 * constructor, so a tap asks for the failed load to be retried.
 */
package velbeno.listening.common;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import velbeno.listening.R;
import velbeno.mvp_base.ui.AbstractRetryItem;

public class FooterRetryItem extends AbstractRetryItem<FooterRetryItem.FooterRetryItemViewHolder> {
    public FooterRetryItem(OnRetryRequestedListener onRetryRequestedListener) {
        super(onRetryRequestedListener);
    }

    @Override
    public FooterRetryItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View contentView = inflater.inflate(R.layout.item_footer_retry, parent, false);
        return new FooterRetryItemViewHolder(contentView);
    }

    @Override
    public void onBindViewHolder(FooterRetryItemViewHolder holder, int position, List<Object> payloads) {
        // Replaces any listener left from an earlier bind, so a recycled holder always calls this
        // item's listener.
        holder.retryButton.setOnClickListener(v -> onRetryRequestedListener.onRetryRequested());
    }

    public class FooterRetryItemViewHolder extends RecyclerView.ViewHolder {
        Button retryButton;

        public FooterRetryItemViewHolder(View itemView) {
            super(itemView);
            retryButton = itemView.findViewById(R.id.retry_button);
        }
    }
}

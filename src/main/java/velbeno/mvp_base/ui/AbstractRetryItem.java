/*
 * Footer entry holding a listener to call on a retry request. setError is empty here and receives
 * the failure before the wrapper shows this item.
 */
package velbeno.mvp_base.ui;

import androidx.recyclerview.widget.RecyclerView;

public abstract class AbstractRetryItem<VH extends RecyclerView.ViewHolder> extends AbstractItem<VH>
{
    protected OnRetryRequestedListener onRetryRequestedListener;

    public AbstractRetryItem(OnRetryRequestedListener onRetryRequestedListener) {
        this.onRetryRequestedListener = onRetryRequestedListener;
    }

    public void setError(Throwable error) {}

    public interface OnRetryRequestedListener {
        void onRetryRequested();
    }
}

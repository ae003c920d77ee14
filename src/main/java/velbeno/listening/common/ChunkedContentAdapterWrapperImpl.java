/*
 * Binds the generic chunked-content adapter wrapper to this app's footer rows. The two factory
 * overrides give the wrapper base class a progress footer and a retry footer, and the retry footer
 * receives the listener handed to it.
 */
package velbeno.listening.common;

import androidx.recyclerview.widget.RecyclerView;

import velbeno.mvp_base.ui.AbstractItem;
import velbeno.mvp_base.ui.AbstractRetryItem;
import velbeno.mvp_base.ui.ChunkedContentAdapter;
import velbeno.mvp_base.ui.ChunkedContentAdapterWrapper;

public class ChunkedContentAdapterWrapperImpl<T, VH extends RecyclerView.ViewHolder, A extends ChunkedContentAdapter<T, VH>> extends ChunkedContentAdapterWrapper<T, VH, A> {
    public ChunkedContentAdapterWrapperImpl(A adapter, AbstractRetryItem.OnRetryRequestedListener onRetryRequestedListener) {
        super(adapter, onRetryRequestedListener);
    }

    @Override
    protected AbstractItem createFooterProgressItem() {
        return new FooterProgressItem();
    }

    @Override
    protected AbstractRetryItem createFooterRetryItem(AbstractRetryItem.OnRetryRequestedListener onRetryRequestedListener) {
        return new FooterRetryItem(onRetryRequestedListener);
    }
}

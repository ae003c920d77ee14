/*
 * Paged variant of LceActivity where the content is a list. The first page goes through the base
 * pane logic and then into an adapter wrapper; next-page states are routed to that same wrapper.
 */
package velbeno.mvp_base.lce;

import java.util.List;

import velbeno.mvp_base.ui.ChunkedContentAdapterWrapper;

import various.apps.rx_usecases.ChunkedDataLoadUseCase;

/**
 * Contains main views - content, empty state (no content), error and progress indicator
 * Supports content pagination
 */
public abstract class LceChunkedActivity<
        T,
        V extends LceChunkedView<T> & LceView<List<T>>,
        P extends LceChunkedPresenter<T, ? extends ChunkedDataLoadUseCase<T>, V>>

        extends LceActivity<List<T>, V, P>

        implements LceView<List<T>>, LceChunkedView<T> {

    @Override
    public void showContent(List<T> data) {
        super.showContent(data);

        // An empty list already shows the no-content pane via super, so the adapter is skipped.
        if (!data.isEmpty()) {
            getContentPlusFooterAdapter().showContent(data);
        }
    }


    protected abstract ChunkedContentAdapterWrapper getContentPlusFooterAdapter();

    /**
     * Next-page states arrive here with every item loaded so far, not just the new page.
     */
    @Override
    public LceView<List<T>> getNextLoadInterface() {
        return getContentPlusFooterAdapter();
    }
}

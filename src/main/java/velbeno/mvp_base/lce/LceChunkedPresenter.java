package velbeno.mvp_base.lce;

import java.util.List;

import various.apps.rx_usecases.ChunkedDataLoadUseCase;

/**
 * This presenter supports within content pagination
 */
public abstract class LceChunkedPresenter<
        T,
        U extends ChunkedDataLoadUseCase<T>,
        V extends LceChunkedView<T>
        >

        extends LcePresenter<List<T>, ChunkedDataLoadUseCase.ChunkedLoadParameters, U, V> {

    public LceChunkedPresenter(U mainUseCase) {
        super(mainUseCase);
    }

    @Override
    protected void loadAvailableData() {
        // Shows the accumulated list of every chunk loaded so far, not just the last one.
        notifyView(view -> view.showContent(mainUseCase.getAccumulatedData()));
    }

    @Override
    protected void loadFreshData() {
        // The first chunk drives the whole-screen loading, content and error states.
        LceUseCasesUtils.loadFirst(mainUseCase,
                action -> notifyView(action::notifyView));
    }

    /**
     * Should be used when next chunk of data (additional page, next page) must be received
     * The result is delivered to the view's next load interface
     * This action is valid for already loaded content
     */
    public void onNextDataRequested() {
        // Next-chunk states go to the view's next-load interface, which receives every item loaded
        // so far.
        LceUseCasesUtils.loadNextAndGetAllData(mainUseCase,
                action -> notifyView(view -> action.notifyView(view.getNextLoadInterface())));
    }
}

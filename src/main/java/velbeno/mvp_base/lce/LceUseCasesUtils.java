package velbeno.mvp_base.lce;

import java.util.List;

import velbeno.mvp_base.ViewNotifier;

import various.apps.rx_usecases.ChunkedDataLoadUseCase;
import various.apps.rx_usecases.RxUseCase;

/**
 * Maps use-case callbacks onto LceView calls. Everything goes through the notifier, so with
 * BasePresenter.notifyView nothing reaches a detached view.
 */
public class LceUseCasesUtils {

    /**
     * Performs {@code mainUseCase}, notifies LCE view on all state changes
     *
     * @param mainUseCase      main {@link RxUseCase}
     * @param trackLoading     flag passed to the use case
     * @param viewNotification view notification wrapper of {@link ViewNotifier} type
     */
    public static <T, A, V extends LceView<T>> void perform(RxUseCase<T, A> mainUseCase, A args, boolean trackLoading, ViewNotifier<V> viewNotification) {
        // Loading, data and error callbacks map to showLoading, showContent and showError.
        mainUseCase.perform(args, trackLoading,
                isLoading -> viewNotification.notify(view -> view.showLoading(isLoading)),
                data -> viewNotification.notify(view -> view.showContent(data)),
                error -> viewNotification.notify(view -> view.showError(error))
        );
    }

    public static <T, A> void loadFirst(ChunkedDataLoadUseCase<T> mainUseCase, ViewNotifier<LceView<List<T>>> viewNotification) {
        mainUseCase.loadFirst(
                isLoading -> viewNotification.notify(view -> view.showLoading(isLoading)),
                data -> viewNotification.notify(view -> view.showContent(data)),
                error -> viewNotification.notify(view -> view.showError(error))
        );
    }

    public static <T, A> void loadNextAndGetAllData(ChunkedDataLoadUseCase<T> mainUseCase, ViewNotifier<LceView<List<T>>> viewNotification) {
        // wholeData, every item loaded so far, reaches showContent. loadedData, the new chunk, is
        // ignored, so the receiver appends only the tail it does not show yet.
        mainUseCase.loadNext(
                isLoading -> viewNotification.notify(view -> view.showLoading(isLoading)),
                (loadedData, wholeData) -> viewNotification.notify(view -> view.showContent(wholeData)),
                error -> viewNotification.notify(view -> view.showError(error))
        );
    }
}

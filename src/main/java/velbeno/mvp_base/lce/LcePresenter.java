package velbeno.mvp_base.lce;

import velbeno.mvp_base.BasePresenter;

import various.apps.rx_usecases.RxUseCase;

/**
 * Presenter with 3 basic functions: load data, load fresh data, retry fresh data load
 *
 * @param <T> returned content data type
 * @param <A> passed (per request) data type (passed each time new data is requested)
 * @param <U> data loading use case, should implement {@link RxUseCase} which has
 *            all corresponding actions
 * @param <V> content data view which can display content data ({@code <T>})
 */
public abstract class LcePresenter<T, A, U extends RxUseCase<T, A>, V extends LceView<T>>
        extends BasePresenter<V> {

    /**
     * Stopped in onFinish, when the owning screen is really finishing.
     */
    protected U mainUseCase;

    public LcePresenter(U mainUseCase) {
        this.mainUseCase = mainUseCase;
    }


    /**
     * Shows already loaded data if the use case has it, otherwise loads fresh data
     */
    protected void loadData() {

        // Non-null last data means an earlier load finished. A re-created screen shows it without
        // reloading.
        if (mainUseCase.getLastData() != null) {
            loadAvailableData();
        } else {
            loadFreshData();
        }
    }

    /**
     * Is called from {@link LcePresenter#loadData()} when data from the previous load operation is available
     */
    protected void loadAvailableData() {
        notifyView(view -> view.showContent(mainUseCase.getLastData()));
    }

    /**
     * Is called from {@link LcePresenter#loadData()} when data from any previous request is absent
     */
    protected void loadFreshData() {
        // Always uses null arguments and passes true as the use case's trackLoading flag.
        LceUseCasesUtils.perform(mainUseCase, null, true,
                this::notifyView);
    }



    /**
     * Retries the last fresh load, fresh load can be triggered on error or absent data
     * Should not be used when data request specifies arguments, because new arguments are not available for now
     */
    public void onFreshLoadRetryRequested() {
        // Repeats a fresh load with null arguments, not with any arguments used earlier.
        loadFreshData();
    }


    /**
     * Is called when the view is starting, starts loading data for it
     */
    @Override
    public void onStart() {
        super.onStart();
        // Runs on every view start, so loadData decides between showing retained data and a fresh
        // load.
        loadData();
    }

    @Override
    public void onFinish() {
        // The use case is stopped before the base cleanup runs.
        mainUseCase.stop();
        super.onFinish();
    }
}

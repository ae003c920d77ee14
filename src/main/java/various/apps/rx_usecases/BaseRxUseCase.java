/*
 * Runs one reactive load per call. perform subscribes to the Observable that a subclass builds for
 * the argument, does the work on processScheduler and delivers every callback on targetScheduler.
 * It then hands the Disposable to the subclass through storeSubscription. isLoading and the last
 * emitted value are shared with subclasses and with getLastData, and are written from inside the
 * subscription callbacks. Loading is reported true before subscribing, and false once the run
 * ends.
 */
package various.apps.rx_usecases;

import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.disposables.Disposable;

public abstract class BaseRxUseCase<Data, Argument> implements RxUseCase<Data, Argument> {
    protected final Scheduler targetScheduler;
    protected final Scheduler processScheduler;

    protected volatile boolean isLoading;

    protected volatile Data data;

    public BaseRxUseCase(Scheduler targetScheduler, Scheduler processScheduler) {
        this.targetScheduler = targetScheduler;
        this.processScheduler = processScheduler;
    }

    protected abstract void storeSubscription(Disposable subscription);
    protected abstract Observable<Data> getObservable(Argument argument);

    @Override
    public void perform(Argument argument,
                        boolean trackLoading,
                        LoadingStatusListener loadingStatusListener,
                        DataListener<Data> dataListener,
                        ErrorListener errorListener) {

        // The flag is set before subscribing, so a caller that checks isLoading right after
        // perform sees the run as started, even though the work itself is scheduled later.
        isLoading = true;
        if (loadingStatusListener != null) {
            loadingStatusListener.call(true);
        }

        // subscribeOn moves the source's work onto processScheduler, and observeOn makes each of
        // the three callbacks below run on targetScheduler.
        storeSubscription(getObservable(argument)
                .subscribeOn(processScheduler)
                .observeOn(targetScheduler)
                .subscribe(data -> {
                    // With trackLoading, loading ends at the first emitted value. Otherwise, or
                    // when no value came, it ends at completion.
                    if (trackLoading) {
                        isLoading = false;
                        if (loadingStatusListener != null) {
                            loadingStatusListener.call(false);
                        }
                    }

                    this.data = data;
                    if (dataListener != null) {
                        dataListener.call(data);
                    }
                }, thr -> {
                    // This check skips a second false report when an earlier value has already
                    // sent it under trackLoading.
                    if (isLoading) {
                        if (loadingStatusListener != null) {
                            loadingStatusListener.call(false);
                        }
                    }
                    isLoading = false;

                    if (errorListener != null)
                        errorListener.call(thr);
                }, () -> {
                    if (isLoading && loadingStatusListener != null) {
                        loadingStatusListener.call(false);
                    }
                    isLoading = false;
                }));
    }

    @Override
    public Data getLastData() {
        return data;
    }
}

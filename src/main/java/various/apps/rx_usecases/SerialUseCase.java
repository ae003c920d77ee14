/*
 * Keeps at most one live subscription: each one put into the SerialDisposable disposes the one
 * before it. stop clears the loading flag and the last data, then disposes the holder.
 */
package various.apps.rx_usecases;

import io.reactivex.Scheduler;
import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.SerialDisposable;

public abstract class SerialUseCase<Data, Argument> extends BaseRxUseCase<Data, Argument> {
    private SerialDisposable serialSubscription = new SerialDisposable();

    public SerialUseCase(Scheduler targetScheduler, Scheduler processScheduler) {
        super(targetScheduler, processScheduler);
    }

    @Override
    protected void storeSubscription(Disposable subscription) {
        serialSubscription.set(subscription);
    }


    public void reset() {
        stop();
        // A disposed SerialDisposable disposes anything set into it later, so a fresh holder is
        // needed before perform can run again.
        serialSubscription = new SerialDisposable();
    }

    @Override
    public void stop() {
        isLoading = false;
        data = null;
        serialSubscription.dispose();
    }
}

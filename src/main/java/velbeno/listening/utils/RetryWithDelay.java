package velbeno.listening.utils;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.util.concurrent.TimeUnit;

/**
 * Retry handler for retryWhen: resubscribes after a fixed delay on each error
 */
public class RetryWithDelay implements Function<Observable<? extends Throwable>, Observable<?>> {

    private long delayMS;

    public RetryWithDelay(long delayMS) {
        this.delayMS = delayMS;
    }

    /**
     * Each error becomes one timer emission, which makes retryWhen resubscribe after delayMS.
     * There is no retry limit, so a persistent error keeps retrying.
     */
    @Override
    public Observable<?> apply(Observable<? extends Throwable> observable) throws Exception {
        return observable.flatMap(throwable -> Observable.timer(delayMS, TimeUnit.MILLISECONDS));
    }
}

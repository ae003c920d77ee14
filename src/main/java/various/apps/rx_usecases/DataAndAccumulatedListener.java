package various.apps.rx_usecases;

/**
 * Receives a newly loaded chunk together with everything accumulated so far, the chunk included.
 */
public interface DataAndAccumulatedListener<T> {
    void call(T data, T accumulated);
}

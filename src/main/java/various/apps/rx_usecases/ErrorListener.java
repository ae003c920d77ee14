package various.apps.rx_usecases;

/**
 * Receives the error that ended a use case's run.
 */
public interface ErrorListener {
    void call(Throwable throwable);
}

package various.apps.rx_usecases;

/**
 * Told true when a load starts and false when it ends.
 */
public interface LoadingStatusListener {
    void call(boolean isLoading);
}

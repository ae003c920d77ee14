package various.apps.rx_usecases;

/**
 * Receives each value a use case emits.
 */
public interface DataListener<T> {
    void call(T data);
}

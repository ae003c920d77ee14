/*
 * Contract for a use case that runs a load for an argument, reports loading, data and errors
 * through listeners, can be stopped, and keeps its last value.
 */
package various.apps.rx_usecases;

public interface RxUseCase<Data, Argument> {
    void perform(Argument argument,
                 boolean trackLoading,
                 LoadingStatusListener loadingStatusListener,
                 DataListener<Data> dataListener,
                 ErrorListener errorListener);

    void stop();
    Data getLastData();
}

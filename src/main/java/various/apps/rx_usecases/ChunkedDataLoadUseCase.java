/*
 * Pages through a source in fixed-size chunks on top of SerialUseCase, passing the subclass's
 * Observable a ChunkedLoadParameters of chunk size and current offset. loadFirst resets the offset
 * and end flag and forces a request even while one is running. loadNext requests only when nothing
 * is in flight and the end has not been reached. Each chunk advances the offset, marks the end if
 * it is short, loses any leading items already seen, and is appended to the accumulated list,
 * which goes to the listener along with the chunk.
 */
package various.apps.rx_usecases;

import io.reactivex.Scheduler;

import java.util.ArrayList;
import java.util.List;

public abstract class ChunkedDataLoadUseCase<Data> extends SerialUseCase<List<Data>, ChunkedDataLoadUseCase.ChunkedLoadParameters> {
    private int chunkSize;

    /**
     * Offset of the next chunk to request. It grows by chunkSize for every chunk received, however
     * many duplicates are dropped from it.
     */
    private volatile int currentOffset = 0;
    private boolean lastDataLoaded = false;

    private List<Data> accumulatedData = new ArrayList<>();
    private volatile boolean firstFreshLoad;


    public ChunkedDataLoadUseCase(Scheduler targetScheduler, Scheduler processScheduler, int chunkSize) {
        super(targetScheduler, processScheduler);

        this.chunkSize = chunkSize;
    }

    public void loadFirst(LoadingStatusListener loadingStatusListener, DataListener<List<Data>> dataListener, ErrorListener errorListener) {
        // With force set, a running load is replaced, because SerialUseCase stores the new
        // subscription in a SerialDisposable, which disposes the previous one.
        currentOffset = 0;
        lastDataLoaded = false;

        loadData(loadingStatusListener, new DataAndAccumulatedListener<List<Data>>() {
            @Override
            public void call(List<Data> data, List<Data> accumulatedData) {
                dataListener.call(data);
            }
        }, errorListener, true);
    }

    public void loadNext(LoadingStatusListener loadingStatusListener, DataAndAccumulatedListener<List<Data>> dataListener, ErrorListener errorListener) {
        loadData(loadingStatusListener, dataListener, errorListener, false);
    }

    private void loadData(LoadingStatusListener loadingStatusListener,
                                 DataAndAccumulatedListener<List<Data>> dataListener,
                                 ErrorListener errorListener, boolean force) {
        // force lets loadFirst run while isLoading is true. lastDataLoaded blocks every request
        // once a short chunk has arrived, until loadFirst clears it.
        if ((!isLoading || force) && !lastDataLoaded) {
            perform(new ChunkedLoadParameters(chunkSize, currentOffset), true,
                    loadingStatusListener, new DataListener<List<Data>>() {
                @Override
                public void call(List<Data> data) {
                    currentOffset += chunkSize;
                    firstFreshLoad = false;

                    // Example: with chunkSize 20, a chunk of 13 items sets the flag, so later
                    // loadNext calls do nothing.
                    if (data.size() < chunkSize) {
                        lastDataLoaded = true;
                    }

                    // currentOffset equals chunkSize only right after the first chunk of a run
                    // from offset 0. The old accumulation is therefore cleared when new data
                    // arrives, not when loadFirst is called.
                    if (currentOffset == chunkSize)
                        accumulatedData.clear();

                    // Drop items already received in earlier chunks
                    if (accumulatedData.size() > 0) {
                        // Example: the accumulation ends with X and the chunk is [W, X, Y, Z]. X
                        // is at index 1, so two removals leave [Y, Z]. If X is absent, the chunk
                        // is kept whole. The removal changes the emitted list itself.
                        int lastIndex = data.indexOf(accumulatedData.get(accumulatedData.size() - 1));
                        if (lastIndex > -1) {
                            for (int i = 0; i <= lastIndex; i++) {
                                data.remove(0);
                            }
                        }
                    }

                    accumulatedData.addAll(data);
                    // The listener receives the same list object that getAccumulatedData returns.
                    dataListener.call(data, accumulatedData);
                }
            }, errorListener);
        }
    }

    public List<Data> getAccumulatedData() {
        return accumulatedData;
    }

    public static class ChunkedLoadParameters {
        private int chunkSize;
        private int offset;

        public ChunkedLoadParameters(int chunkSize, int offset) {
            this.chunkSize = chunkSize;
            this.offset = offset;
        }

        public int getChunkSize() {
            return chunkSize;
        }

        public int getOffset() {
            return offset;
        }
    }
}

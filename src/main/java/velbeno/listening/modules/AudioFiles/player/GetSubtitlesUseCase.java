/*
 * Fetches the subtitles of one audio file part and turns them into a single list of SubtitleItem
 * values with start and end times in milliseconds. The network call, error handling, retry and
 * mapping are chained in getObservable, which SerialUseCase calls with the audio and file ids and
 * runs on the schedulers passed to the constructor.
 */
package velbeno.listening.modules.AudioFiles.player;

import com.jakewharton.retrofit2.adapter.rxjava2.HttpException;

import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.exceptions.Exceptions;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import velbeno.listening.common.FacadeCommon;
import velbeno.listening.modules.AudioFiles.model.SubtitleItem;
import velbeno.listening.modules.AudioFiles.model.SubtitlesIds;
import velbeno.listening.network.ListeningApi;
import velbeno.listening.utils.RetryWithDelay;

import various.apps.rx_usecases.SerialUseCase;

public class GetSubtitlesUseCase extends SerialUseCase<List<SubtitleItem>, SubtitlesIds> {
    private ListeningApi listeningApi;

    public GetSubtitlesUseCase(Scheduler targetScheduler, Scheduler processScheduler, ListeningApi listeningApi) {
        super(targetScheduler, processScheduler);
        this.listeningApi = listeningApi;
    }

    @Override
    protected Observable<List<SubtitleItem>> getObservable(SubtitlesIds subtitlesIds) {
        return listeningApi.getSubtitles(subtitlesIds.audioId, subtitlesIds.fileId)
                .onErrorReturn(throwable -> {
                    // A missing subtitles resource means the file has no subtitles
                    if (throwable instanceof HttpException && ((HttpException) throwable).code() == 404) {
                        return new ArrayList<>();
                    } else if (throwable instanceof IOException) {
                        // Rethrowing instead of returning lets the error reach retryWhen below;
                        // only a 404 is turned into a normal empty result.
                        throw Exceptions.propagate(throwable);
                    } else {
                        throw Exceptions.propagate(throwable);
                    }
                })
                .retryWhen(new RetryWithDelay(TimeUnit.SECONDS.toMillis(4)))
                .concatMap(Observable::fromIterable)
                .map(apiSubtitleItem -> new SubtitleItem(
                        apiSubtitleItem.getId(),
                        FacadeCommon.dateToMills(apiSubtitleItem.getStartTime()),
                        FacadeCommon.dateToMills(apiSubtitleItem.getEndTime()),
                        apiSubtitleItem.getTextEn(),
                        apiSubtitleItem.getTextRu()))
                .<List<SubtitleItem>>collect(ArrayList::new, List::add)
                .toObservable();
    }
}

/*
 * Builds each page request for the audio file list from the filter storages and calls
 * ListeningApi. The storages are read on every getObservable call, so a reset followed by a reload
 * uses whatever filters are stored at that moment. Missing or empty filter sets leave their
 * request fields unset, and the response is reduced to its list of audio files.
 */
package velbeno.listening.modules.AudioFiles;

import io.reactivex.Observable;
import io.reactivex.Scheduler;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import velbeno.listening.common.storages.OneObjectStorage;
import velbeno.listening.modules.AudioFiles.model.AudioFile;
import velbeno.listening.modules.Settings.model.DurationRange;
import velbeno.listening.network.ListeningApi;
import velbeno.listening.network.model.AudioFilesRequestParams;

import various.apps.rx_usecases.ChunkedDataLoadUseCase;

public class GetAudioListUseCase extends ChunkedDataLoadUseCase<AudioFile> {

    private ListeningApi listeningApi;
    private OneObjectStorage<DurationRange> durationRangeStorage;
    private OneObjectStorage<Set<Integer>> includedLevelsStorage;
    private OneObjectStorage<Set<Integer>> includedAccentsStorage;
    private OneObjectStorage<Set<Integer>> includedTagsIdsStorage;

    public GetAudioListUseCase(Scheduler targetScheduler, Scheduler processScheduler, ListeningApi listeningApi,
                               OneObjectStorage<DurationRange> durationRangeStorage,
                               OneObjectStorage<Set<Integer>> includedLevelsStorage,
                               OneObjectStorage<Set<Integer>> includedAccentsStorage,
                               OneObjectStorage<Set<Integer>> includedTagsIdsStorage) {
        super(targetScheduler, processScheduler, 1);
        this.listeningApi = listeningApi;
        this.durationRangeStorage = durationRangeStorage;
        this.includedLevelsStorage = includedLevelsStorage;
        this.includedAccentsStorage = includedAccentsStorage;
        this.includedTagsIdsStorage = includedTagsIdsStorage;
    }

    @Override
    protected Observable<List<AudioFile>> getObservable(ChunkedLoadParameters parameter) {
        AudioFilesRequestParams params = new AudioFilesRequestParams();

        DurationRange durationRange = durationRangeStorage.get();
        Set<Integer> includedLevels = includedLevelsStorage.get();
        Set<Integer> includedAccents = includedAccentsStorage.get();
        Set<Integer> includedTagsIds = includedTagsIdsStorage.get();

        // Either bound may be null, and each one is passed through unchanged as the greater-than
        // or less-than limit.
        if (durationRange != null) {
            params.setDurationGT(durationRange.min);
            params.setDurationLT(durationRange.max);
        }
        // Each non-empty set is copied into a new list for the request. Empty or missing sets add
        // no filter.
        if (includedLevels != null && includedLevels.size() > 0) {
            params.setLevelIds(new ArrayList<>(includedLevels));
        }
        if (includedAccents != null && !includedAccents.isEmpty()) {
            params.setAccentIds(new ArrayList<>(includedAccents));
        }
        if (includedTagsIds != null && !includedTagsIds.isEmpty()) {
            params.setTagIds(new ArrayList<>(includedTagsIds));
        }

        // The page number is offset divided by chunk size, plus one. For example, offset 0 gives
        // page 1, and offset 40 with chunk size 20 gives page 3.
        return listeningApi.getAudioFiles(params.getDuration(), parameter.getOffset() / parameter.getChunkSize() + 1,
                params.getPageSize(), params.getTitle(), params.getAccentIds(), params.getLevelId(),
                params.getLevelIdGT(), params.getLevelIdLT(), params.getLevelIds(), params.getTagIds(),
                params.getDurationGT(), params.getDurationLT()).map(listData -> listData.getAudioFiles());
    }
}

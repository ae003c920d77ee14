/*
 * Sets out a player for audio files split into parts. It covers loading a track, playback control,
 * positions within a part and across the whole file, and optional play spans, and it publishes the
 * current file, state, part changes and duration readiness as observables.
 */
package velbeno.listening.modules.AudioFiles.player;

import androidx.core.util.Pair;

import io.reactivex.Observable;

import java.util.List;

import velbeno.listening.modules.AudioFiles.model.AudioFile;
import velbeno.listening.modules.AudioFiles.model.SubtitlesIds;

public interface AudioPlayer {

    void loadNextPart();
    /**
     * With fromTotal true the position counts from the start of the file; otherwise it lies inside
     * the current part.
     */
    void seekTo(long positionMS, boolean fromTotal);

    void play();

    void pause();

    void stop();

    void setPlaySpans(List<Pair<Long, Long>> spansToPlay);

    void setRegularPlay();

    AudioFile getCurrentAudioFile();

    PlayerState getCurrentPlayerState();

    Observable<AudioFile> getCurrentAudioFileObservable();

    Observable<PlayerState> getPlayerStateObservable();

    Observable<SubtitlesIds> getPartChangingObservable();

    long getCurrentPositionInPartMS();

    long getCurrentPartDurationMS();

    Observable<Boolean> getDurationsObservable();

    long currentPartPositionToTotalPositionMS(long positionMS);

    long getTotalDurationMS();

    void loadTrack(AudioFile track);

    boolean isDurationLoaded();

    long getTotalPositionMS();

    boolean isPlayFinished();

    void enableSwitchToNextParts(boolean enabled);

    boolean isThereNextPart();

    int getCurrentAudioPart();
}

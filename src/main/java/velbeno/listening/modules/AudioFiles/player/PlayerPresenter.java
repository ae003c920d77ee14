/*
 * Runs the player screen by turning the audio player's state and part-change streams into view
 * updates, using the stored listening mode, subtitle flag and listen-again flag. The constructor
 * subscribes to player states, which drive the play/pause display, a half-second play-time ticker
 * and the screen lock. It also subscribes to part changes, which load that part's subtitles into
 * the subtitle engine before play is called. currentListeningMode is a copy of the stored mode set
 * only by updateListeningModeRelatedParts, so time display does nothing until onScreenStarted,
 * onPlayerExpanded or onModeSwitchClicked has run. The ticker and duration polling run only while
 * a view is attached, and onFinish disposes every subscription.
 */
package velbeno.listening.modules.AudioFiles.player;

import android.util.Log;

import com.google.android.exoplayer2.C;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.SerialDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.concurrent.TimeUnit;

import velbeno.listening.common.analytics.AnalyticsManager;
import velbeno.listening.common.storages.OneObjectStorage;
import velbeno.listening.modules.AudioFiles.GetPlayerStateUseCase;
import velbeno.listening.modules.AudioFiles.exercises.GetExercisesUseCase;
import velbeno.listening.modules.AudioFiles.model.AudioFile;
import velbeno.listening.modules.AudioFiles.model.ListeningMode;
import velbeno.listening.modules.AudioFiles.model.SubtitleEngine;
import velbeno.listening.modules.AudioFiles.model.SubtitlesIds;
import velbeno.listening.utils.AudioUtils;
import velbeno.mvp_base.BasePresenter;

public class PlayerPresenter extends BasePresenter<PlayerView> {
    /**
     * Source of player states; attachView checks its last emitted state, and onFinish stops it.
     */
    private GetPlayerStateUseCase getPlayerStateUseCase;
    /**
     * Holds the subtitles of the current part only and is queried with positions relative to that
     * part, in milliseconds.
     */
    private SubtitleEngine subtitleEngine = new SubtitleEngine();
    /**
     * Ticker subscription; subscribeToTimeUpdates disposes the old one and then creates a new
     * SerialDisposable each time.
     */
    private SerialDisposable playTimeSubscription;
    private OneObjectStorage<Boolean> subtitlesEnabledStorage;
    private AudioPlayer audioPlayer;
    private AnalyticsManager analyticsManager;
    private OneObjectStorage<ListeningMode> listeningModeStorage;
    /**
     * Part-change subscription made in the constructor and disposed only in onFinish.
     */
    private SerialDisposable audioPartLoadEventSubscription;
    /**
     * Last mode applied to the player and view; null until updateListeningModeRelatedParts runs,
     * and compared with storage to detect a change.
     */
    private ListeningMode currentListeningMode;
    /**
     * One-shot duration poll; unsubscribeFromDuration disposes it and sets it to null on detach or
     * finish.
     */
    private SerialDisposable getDurationSubscription;
    private OneObjectStorage<Boolean> listenAgainClickedStorage;

    public PlayerPresenter(GetPlayerStateUseCase getPlayerStateUseCase, GetSubtitlesUseCase getSubtitlesUseCase,
                           GetExercisesUseCase getExercisesUseCase, OneObjectStorage<Boolean> subtitlesEnabledStorage,
                           AudioPlayer audioPlayer, AnalyticsManager analyticsManager,
                           OneObjectStorage<ListeningMode> listeningModeStorage,
                           OneObjectStorage<Boolean> listenAgainClickedStorage) {
        this.getPlayerStateUseCase = getPlayerStateUseCase;
        this.subtitlesEnabledStorage = subtitlesEnabledStorage;
        this.audioPlayer = audioPlayer;
        this.analyticsManager = analyticsManager;
        this.listeningModeStorage = listeningModeStorage;
        this.listenAgainClickedStorage = listenAgainClickedStorage;

        // Each emitted state is handled in the switch below; errors in the stream are only logged.
        getPlayerStateUseCase.perform(null, false, null,
                state -> {
                    switch (state) {
                        case PLAY:
                            notifyView(view -> {
                                view.setPlaying();
                                // Milliseconds are truncated to whole seconds, e.g. 90 999 ms
                                // shows as 90 s.
                                displayCurrentPlayTimeUsingMode(view,
                                        TimeUnit.MILLISECONDS.toSeconds(audioPlayer.getCurrentPositionInPartMS()),
                                        TimeUnit.MILLISECONDS.toSeconds(audioPlayer.getTotalPositionMS()),
                                        TimeUnit.MILLISECONDS.toSeconds(audioPlayer.getCurrentPartDurationMS()),
                                        TimeUnit.MILLISECONDS.toSeconds(audioPlayer.getTotalDurationMS()), false);
                            });
                            // After the time is shown, the part number is refreshed and the ticker
                            // is restarted (any running one is replaced) before the lock is
                            // re-evaluated.
                            updateDisplayedPartNumber();
                            subscribeToTimeUpdates();
                            updateScreenLock();
                            break;
                        case BUFFERING:
                            // The ticker is not stopped while buffering, so play time keeps
                            // updating.
                            notifyView(view -> view.setLoading(true));
                            updateScreenLock();
                            break;
                        // In EASY mode, a STOP before the end only refreshes the duration, and a
                        // finished play goes to voting. In other modes a finished play opens the
                        // exercises if the file has any; otherwise it rewinds to the start and
                        // shows 0.
                        case STOP:
                            if (!audioPlayer.isPlayFinished() && listeningModeStorage.get() == ListeningMode.EASY) {
                                subscribeToDuration();
                            } else if (audioPlayer.isPlayFinished() && listeningModeStorage.get() == ListeningMode.EASY) {
                                notifyView(PlayerView::goToVote);
                            } else if (audioPlayer.isPlayFinished()) {

                                AudioFile audioFile = audioPlayer.getCurrentAudioFile();
                                if (audioFile != null && AudioUtils.countExercisesTotal(audioFile) > 0) {
                                    notifyView(PlayerView::goToExercises);
                                } else {
                                    // The true flag goes with a whole-file position, as in
                                    // on30SecondsBackClicked, so this rewinds the whole file, not
                                    // only the current part.
                                    audioPlayer.seekTo(0, true);
                                    notifyView(view -> displayCurrentPlayTimeUsingMode(view, 0, 0,
                                            TimeUnit.MILLISECONDS.toSeconds(audioPlayer.getCurrentPartDurationMS()),
                                            TimeUnit.MILLISECONDS.toSeconds(audioPlayer.getTotalDurationMS()), false));
                                }
                            }
                            // fall through
                        case PAUSE:
                            // Every STOP branch, including the move to voting or exercises, also
                            // shows paused, stops the ticker and re-evaluates the lock.
                            notifyView(PlayerView::setPaused);
                            unsubscribeFromTimeUpdates();
                            updateScreenLock();
                            break;
                        default:
                            updateScreenLock();
                            break;
                    }
                }, throwable -> {
                    Log.e("VelbeNo", Log.getStackTraceString(throwable));
                });

        audioPartLoadEventSubscription = new SerialDisposable();
        // Subtitles for each new part are fetched before play() is called, and play() is skipped
        // once the whole file has finished; a failed fetch is shown as an error on the view.
        audioPartLoadEventSubscription.set(audioPlayer.getPartChangingObservable()
                .subscribe(subtitlesIds -> getSubtitlesUseCase
                        .perform(subtitlesIds, true,
                                null, subtitles -> {
                                    subtitleEngine.setSubtitles(subtitles);
                                    if (!audioPlayer.isPlayFinished()) {
                                        audioPlayer.play();
                                    }
                                }, throwable -> notifyView(view -> view.showError(throwable)))));
    }

    /**
     * EASY and any mode other than HARD show whole-file values; HARD shows values within the
     * current part. Example: 15 s into a 60 s part two, which is 75 s into a 180 s file, shows
     * 75/180 in EASY and 15/60 in HARD. Nothing is shown before the mode is known or while the
     * duration is not loaded.
     */
    private void displayCurrentPlayTimeUsingMode(PlayerView view, long currentPartPlayedSeconds,
                                                 long totalPlayedSeconds, long currentPartDurationSeconds,
                                                 long totalDurationSeconds, boolean fromTicker) {
        if (currentListeningMode == null ||
                !audioPlayer.isDurationLoaded()) {
            return;
        }
        switch (currentListeningMode) {
            case EASY:
            default:
                view.setCurrentPlayTime(totalPlayedSeconds, totalDurationSeconds, fromTicker);
                break;
            case HARD:
                view.setCurrentPlayTime(currentPartPlayedSeconds, currentPartDurationSeconds, fromTicker);
                break;
        }
    }

    /**
     * Only stores the flag; the view reads it back through updateSubtitlesStatus.
     */
    public void onSubtitleStateChange(boolean enabled) {
        subtitlesEnabledStorage.put(enabled);
    }

    private void updateSubtitlesStatus() {
        notifyView(view -> view.setSubtitlesState(subtitlesEnabledStorage.get()));
    }

    /**
     * updateListeningModeRelatedParts sets currentListeningMode, which the time display and seek
     * preview need.
     */
    public void onScreenStarted() {
        updateSubtitlesStatus();
        updateListeningModeRelatedParts();
        updateSubtitlesSwitchShown();
    }

    /**
     * Emits every 500 ms and is observed on the main thread; each tick refreshes the play time
     * with fromTicker true and then the subtitle line.
     */
    private void subscribeToTimeUpdates() {
        unsubscribeFromTimeUpdates();
        playTimeSubscription = new SerialDisposable();
        playTimeSubscription.set(Flowable.interval(500, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> notifyView(view -> {
                    displayCurrentPlayTimeUsingMode(view,
                            TimeUnit.MILLISECONDS.toSeconds(audioPlayer.getCurrentPositionInPartMS()),
                            TimeUnit.MILLISECONDS.toSeconds(audioPlayer.getTotalPositionMS()),
                            TimeUnit.MILLISECONDS.toSeconds(audioPlayer.getCurrentPartDurationMS()),
                            TimeUnit.MILLISECONDS.toSeconds(audioPlayer.getTotalDurationMS()), true);
                    updateCurrentSubtitles(view);
                })));
    }

    /**
     * Uses the position within the part because the engine holds only the current part's
     * subtitles.
     */
    private void updateCurrentSubtitles(PlayerView view) {
        view.showSubtitle(subtitleEngine.seekAndGetSubtitle(audioPlayer.getCurrentPositionInPartMS(), false));
    }

    /**
     * Disposing the SerialDisposable also disposes the ticker it holds.
     */
    private void unsubscribeFromTimeUpdates() {
        if (playTimeSubscription != null && !playTimeSubscription.isDisposed()) {
            playTimeSubscription.dispose();
        }
    }

    /**
     * Moves only the displayed time while the user drags, not the player; the max is the total
     * duration in EASY and the part duration in HARD.
     */
    public void onSeekWithoutRelease(long seconds) {
        notifyView(view -> {
            if (currentListeningMode == null) return;
            switch (currentListeningMode) {
                case EASY:
                default:
                    view.setCurrentPlayTime(seconds, TimeUnit.MILLISECONDS.toSeconds(audioPlayer.getTotalDurationMS()), false);
                    break;
                case HARD:
                    view.setCurrentPlayTime(seconds, TimeUnit.MILLISECONDS.toSeconds(audioPlayer.getCurrentPartDurationMS()), false);
                    break;
            }
        });
    }

    /**
     * In EASY the seconds are a whole-file position, otherwise a position in the current part; 90
     * s becomes 90 000 ms.
     */
    public void onSeekRequested(long seconds) {
        audioPlayer.seekTo(TimeUnit.SECONDS.toMillis(seconds), currentListeningMode == ListeningMode.EASY);
        onSeekWithoutRelease(seconds);
    }

    /**
     * The position is clamped at 0; 20 000 ms into a HARD part gives max(0, -10 000) = 0, shown as
     * 0 s.
     */
    public void on30SecondsBackClicked() {
        long seekPosition;
        if (currentListeningMode == ListeningMode.EASY) {
            seekPosition = Math.max(0, audioPlayer.getTotalPositionMS() - THIRTY_SECONDS_MS);
            audioPlayer.seekTo(seekPosition, true);
        } else {
            seekPosition = Math.max(0, audioPlayer.getCurrentPositionInPartMS() - THIRTY_SECONDS_MS);
            audioPlayer.seekTo(seekPosition, false);
        }
        onSeekWithoutRelease(TimeUnit.MILLISECONDS.toSeconds(seekPosition));
        analyticsManager.onPlayerRewind(audioPlayer.getCurrentAudioFile().getId(), "back",
                "30s");
    }

    /**
     * The position is clamped at the duration; 170 000 ms of a 180 000 ms file in EASY gives
     * min(180 000, 200 000) = 180 000.
     */
    public void on30SecondsFurtherClicked() {
        long seekPosition;
        if (currentListeningMode == ListeningMode.EASY) {
            seekPosition = Math.min(audioPlayer.getTotalDurationMS(),
                    audioPlayer.getTotalPositionMS() + THIRTY_SECONDS_MS);
            audioPlayer.seekTo(seekPosition, true);
        } else {
            seekPosition = Math.min(audioPlayer.getCurrentPartDurationMS(),
                    audioPlayer.getCurrentPositionInPartMS() + THIRTY_SECONDS_MS);
            audioPlayer.seekTo(seekPosition, false);
        }
        onSeekWithoutRelease(TimeUnit.MILLISECONDS.toSeconds(seekPosition));
        analyticsManager.onPlayerRewind(audioPlayer.getCurrentAudioFile().getId(), "forward",
                "30s");
    }

    /**
     * Play analytics are sent only if the file has at least one tag, and they report the first
     * tag's id; the level title may be null.
     */
    public void onPlayClicked() {
        audioPlayer.play();
        AudioFile audioFile = audioPlayer.getCurrentAudioFile();
        if (audioFile != null && audioFile.getTags().size() > 0) {
            analyticsManager.onPlayerPlay(subtitlesEnabledStorage.get(), audioFile.getId(), audioFile.getTags().get(0).id,
                    audioFile.getLevel() != null ? audioFile.getLevel().title : null,
                    listeningModeStorage.get());
        }
    }

    /**
     * Pause analytics also need at least one tag, though no tag is reported.
     */
    public void onPauseClicked() {
        audioPlayer.pause();
        AudioFile audioFile = audioPlayer.getCurrentAudioFile();
        if (audioFile != null && audioFile.getTags().size() > 0) {
            analyticsManager.onPlayerPause(audioFile.getId(), listeningModeStorage.get());
        }
    }

    /**
     * The engine returns a time within the part, which is converted to a whole-file time before
     * seeking with true. The display then shows that time against the total duration in either
     * mode. If no earlier subtitle exists, nothing happens.
     */
    public void onPreviousSubtitleClicked() {
        Long previousSubtitleTime = subtitleEngine.getPreviousSubtitleTime(audioPlayer.getCurrentPositionInPartMS());
        if (previousSubtitleTime != null) {
            previousSubtitleTime = audioPlayer.currentPartPositionToTotalPositionMS(previousSubtitleTime);
            audioPlayer.seekTo(previousSubtitleTime, true);
            final Long finalTime = previousSubtitleTime;
            notifyView(view -> {
                view.setCurrentPlayTime(TimeUnit.MILLISECONDS.toSeconds(finalTime),
                        TimeUnit.MILLISECONDS.toSeconds(audioPlayer.getTotalDurationMS()), false);
                updateCurrentSubtitles(view);
            });
            analyticsManager.onPlayerRewind(audioPlayer.getCurrentAudioFile().getId(), "back",
                    "phrase");
        }
    }

    /**
     * Mirrors onPreviousSubtitleClicked in the forward direction; with no later subtitle, nothing
     * happens.
     */
    public void onNextSubtitleClicked() {
        Long nextSubtitleTime = subtitleEngine.getNextSubtitleTime(audioPlayer.getCurrentPositionInPartMS());
        if (nextSubtitleTime != null) {
            nextSubtitleTime = audioPlayer.currentPartPositionToTotalPositionMS(nextSubtitleTime);
            audioPlayer.seekTo(nextSubtitleTime, true);
            final Long finalTime = nextSubtitleTime;
            notifyView(view -> {
                view.setCurrentPlayTime(TimeUnit.MILLISECONDS.toSeconds(finalTime),
                        TimeUnit.MILLISECONDS.toSeconds(audioPlayer.getTotalDurationMS()), false);
                updateCurrentSubtitles(view);
            });
            analyticsManager.onPlayerRewind(audioPlayer.getCurrentAudioFile().getId(), "forward",
                    "phrase");
        }
    }

    public void onQuestionsOpen() {
        analyticsManager.onPlayerQuestionsOpen();
    }

    public void onGoToExercisesClicked() {
        // Pauses before navigating so audio does not keep playing under the exercises.
        audioPlayer.pause();
        notifyView(PlayerView::goToExercises);
        analyticsManager.onExerciseStarted("button");
    }

    /**
     * Set only by onPlayerExpanded; one of the two inputs to the screen lock.
     */
    private boolean playerExpanded = false;

    public void onPlayerExpanded(boolean expanded) {
        this.playerExpanded = expanded;
        updateListeningModeRelatedParts();
        updateScreenLock();
        updateSubtitlesSwitchShown();
    }

    /**
     * Last visibility sent to the view; it starts true, so a first result of true sends nothing.
     */
    private boolean subtitlesSwitchShown = true;

    private void updateSubtitlesSwitchShown() {
        // The switch shows in EASY mode, or in any mode once listen-again is set; the view is told
        // only when this changes.
        boolean show = listeningModeStorage.get() == ListeningMode.EASY
                || listenAgainClickedStorage.get();
        if (show != subtitlesSwitchShown) {
            notifyView(view -> view.showSubtitlesSwitchButton(show));
            subtitlesSwitchShown = show;
        }
    }

    /**
     * Last lock state sent to the view; it starts false.
     */
    private boolean screenLockedStatus = false;

    private void updateScreenLock() {
        // Locks only while the player is expanded and playing; the view is told only when this
        // changes.
        boolean lock = playerExpanded && audioPlayer.getCurrentPlayerState() == PlayerState.PLAY;
        if (lock != screenLockedStatus) {
            notifyView(view -> view.enableScreenLock(lock));
            screenLockedStatus = lock;
        }
    }

    private void updateDisplayedPartNumber() {
        notifyView(view -> view.displayPartNumber(audioPlayer.getCurrentAudioPart()));
    }

    /**
     * When the stored mode differs from the cache, HARD turns off moving on to the next parts and
     * the mode button is updated. The part number is refreshed every time.
     */
    private void updateListeningModeRelatedParts() {
        ListeningMode listeningMode = listeningModeStorage.get();
        if (listeningMode != currentListeningMode) {
            audioPlayer.enableSwitchToNextParts(listeningMode != ListeningMode.HARD);
            notifyView(view -> view.showModeButtonState(listeningMode));
            currentListeningMode = listeningMode;
        }
        updateDisplayedPartNumber();
    }

    public void onModeSwitchClicked() {
        // Toggles from the cached mode, not from storage, so a null cache switches to EASY.
        listeningModeStorage.put(currentListeningMode == ListeningMode.EASY ? ListeningMode.HARD : ListeningMode.EASY);
        ListeningMode newListeningMode = listeningModeStorage.get();

        if (newListeningMode == ListeningMode.HARD) {
            // Switching to HARD keeps subtitles on only if they were on and listen-again is set;
            // switching to EASY leaves the flag as it is.
            subtitlesEnabledStorage.put(subtitlesEnabledStorage.get() && listenAgainClickedStorage.get());
        }

        analyticsManager.onPlayerModeChanged(newListeningMode);
        updateListeningModeRelatedParts();
        updateSubtitlesStatus();
        updateSubtitlesSwitchShown();
    }

    /**
     * Polls the total duration off the main thread up to 8 times, sleeping 1 s after each of the
     * first 7 unknown reads, so it waits at most about 7 s. After the eighth unknown read it
     * returns 0.
     */
    private void subscribeToDuration() {
        getDurationSubscription = new SerialDisposable();
        getDurationSubscription.set(Flowable.fromCallable(() -> {
            long duration = 0;
            boolean needRetry = true;
            int attempts = 0;
            while (needRetry) {
                duration = audioPlayer.getTotalDurationMS();
                // duration is not known yet
                if (duration == C.TIME_UNSET) {
                    needRetry = ++attempts < 8;
                    duration = 0;
                } else {
                    needRetry = false;
                }
                if (needRetry) {
                    Thread.sleep(1000L);
                }
            }
            return duration;
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(duration ->
                        notifyView(view -> view.setCurrentPlayTime
                                (duration != 0 ?
                                        TimeUnit.MILLISECONDS.toSeconds(audioPlayer.getCurrentPositionInPartMS()) : 0,
                                        TimeUnit.MILLISECONDS.toSeconds(duration), false))));
    }

    private void unsubscribeFromDuration() {
        if (getDurationSubscription != null && !getDurationSubscription.isDisposed()) {
            getDurationSubscription.dispose();
            // Setting the field to null makes a second call do nothing until the poll is started
            // again.
            getDurationSubscription = null;
        }
    }

    @Override
    public void attachView(PlayerView view) {
        super.attachView(view);
        // Restarts the ticker and duration poll stopped by detachView, but only if the last state
        // was PLAY.
        if (getPlayerStateUseCase.getLastData() == PlayerState.PLAY) {
            subscribeToDuration();
            subscribeToTimeUpdates();
        }
    }

    @Override
    public void detachView() {
        // Only the ticker and poll stop here; the state and part-change subscriptions stay active
        // until onFinish.
        super.detachView();
        unsubscribeFromTimeUpdates();
        unsubscribeFromDuration();
    }

    @Override
    public void onFinish() {
        super.onFinish();
        // Stops the state stream and the part-change subscription, which no other method releases.
        getPlayerStateUseCase.stop();
        audioPartLoadEventSubscription.dispose();
        unsubscribeFromDuration();
        unsubscribeFromTimeUpdates();
    }

    /**
     * 30 000 ms step used by both skip buttons.
     */
    public static final long THIRTY_SECONDS_MS = TimeUnit.SECONDS.toMillis(30);
}

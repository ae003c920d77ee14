/*
 * Runs the audio list screen. It loads pages of audio files through the chunked use case, keeps
 * the duration and category filters in storages and shows them in the view, and drives the shared
 * AudioPlayer. Clicking the current file toggles play and pause. Clicking another file makes it
 * current, and it is loaded into the player only once a listening mode is stored; otherwise the
 * mode dialog is shown and the easy or hard handler finishes the load. Player states come from
 * GetPlayerStateUseCase, subscribed in the constructor, and update isPlaying and the view. onStart
 * reloads when the stored filter timestamp is newer than the last fresh load, and onFinish stops
 * the player and both use cases.
 */
package velbeno.listening.modules.AudioFiles;

import java.util.Set;

import velbeno.listening.common.analytics.AnalyticsManager;
import velbeno.listening.common.storages.OneObjectStorage;
import velbeno.listening.modules.AudioFiles.model.AudioFile;
import velbeno.listening.modules.AudioFiles.model.ListeningMode;
import velbeno.listening.modules.AudioFiles.player.AudioPlayer;
import velbeno.listening.modules.AudioFiles.player.PlayerState;
import velbeno.listening.modules.Settings.model.DurationRange;
import velbeno.listening.utils.AudioUtils;
import velbeno.mvp_base.lce.LceChunkedPresenter;

public class AudioListPresenter extends LceChunkedPresenter<AudioFile, GetAudioListUseCase, AudioListContract.View> {

    private AudioPlayer audioPlayer;
    private OneObjectStorage<DurationRange> durationRangeStorage;
    private OneObjectStorage<Set<Integer>> includedTagsIdsStorage;
    private OneObjectStorage<Long> lastFilterUpdateStorage;
    private OneObjectStorage<Boolean> listenAgainClickedStorage;
    private GetPlayerStateUseCase getPlayerStateUseCase;
    private OneObjectStorage<Boolean> subtitlesEnabledStorage;
    private AnalyticsManager analyticsManager;
    private OneObjectStorage<ListeningMode> listeningModeStorage;
    private OneObjectStorage<Boolean> askedForPhoneStatePermissionStorage;
    /**
     * Time of the last loadFreshData. It starts at 0, so any positive stored filter timestamp
     * counts as newer until the first fresh load.
     */
    private long freshLoadTimestamp = 0;
    private AudioFile currentFile;
    /**
     * Set by clicks made through this presenter and by the player's PLAY, PAUSE and STOP states.
     */
    private boolean isPlaying = true;
    /**
     * Cleared by the first loadFreshData, so the inactive filter placeholders are requested only
     * once.
     */
    private boolean isFirstLoad = true;

    public AudioListPresenter(GetAudioListUseCase useCase, OneObjectStorage<DurationRange> durationRangeStorage,
                              OneObjectStorage<Set<Integer>> includedTagsIdsStorage, OneObjectStorage<Long> lastFilterUpdateStorage,
                              AudioPlayer audioPlayer, GetPlayerStateUseCase getPlayerStateUseCase,
                              OneObjectStorage<Boolean> subtitlesEnabledStorage, AnalyticsManager analyticsManager,
                              OneObjectStorage<ListeningMode> listeningModeStorage, OneObjectStorage<Boolean> listenAgainClickedStorage,
                              OneObjectStorage<Boolean> askedForPhoneStatePermissionStorage) {
        super(useCase);
        this.durationRangeStorage = durationRangeStorage;
        this.includedTagsIdsStorage = includedTagsIdsStorage;
        this.lastFilterUpdateStorage = lastFilterUpdateStorage;
        this.listenAgainClickedStorage = listenAgainClickedStorage;
        this.audioPlayer = audioPlayer;
        this.getPlayerStateUseCase = getPlayerStateUseCase;
        this.subtitlesEnabledStorage = subtitlesEnabledStorage;
        this.analyticsManager = analyticsManager;
        this.listeningModeStorage = listeningModeStorage;
        this.askedForPhoneStatePermissionStorage = askedForPhoneStatePermissionStorage;
        // The subscription lasts until onFinish stops the use case. BUFFERING shows the loader
        // without changing isPlaying, and a later PLAY, PAUSE or STOP replaces it through
        // setPlaying or setPaused. States not listed in the switch are ignored.
        getPlayerStateUseCase.perform(null, false, null, state -> {
            switch (state) {
                case PLAY:
                    isPlaying = true;
                    notifyView((view) -> view.setPlaying());
                    break;
                case STOP:
                case PAUSE:
                    isPlaying = false;
                    notifyView((view) -> view.setPaused());
                    break;
                case BUFFERING:
                    notifyView((view) -> view.setLoading(true));
            }
        }, Throwable::printStackTrace);
    }

    /**
     * If the same file is clicked, play or pause flips based on isPlaying. If a different file is
     * clicked, it becomes current, isPlaying is assumed true and the listen-again flag is cleared.
     */
    public void onAudioFileClicked(AudioFile audioFile) {
        if (currentFile != null && currentFile.equals(audioFile)) {
            if (isPlaying) {
                onPauseClicked(audioFile);
            } else {
                onPlayClicked(audioFile);
            }
        } else {
            currentFile = audioFile;
            isPlaying = true;
            listenAgainClickedStorage.put(false);
            // A null mode means none has been chosen yet. currentFile stays set so that
            // onEasyModeClicked or onHardModeClicked can load it later.
            if (listeningModeStorage.get() == null) {
                notifyView(view -> view.showModeSelection(true));
            } else {
                loadCurrentAudio();
            }
        }
    }

    void onResetFiltersClicked() {
        durationRangeStorage.delete();
        includedTagsIdsStorage.delete();
        notifyView((view) -> {
            view.showDurationWithoutLimitation();
            view.setSelectedCategories(0);
        });
        // Paging is reset before the reload so loading starts again from the first page.
        mainUseCase.reset();
        loadFreshData();
    }

    @Override
    protected void loadFreshData() {
        notifyView(view -> {
            view.clearList();
            if (isFirstLoad) {
                view.showInactiveCategories();
                view.showInactiveDuration();
            }
        });
        isFirstLoad = false;
        super.loadFreshData();
        // The timestamp is taken after the reload starts, so a filter change stored just before it
        // is not newer and onStart does not reload a second time.
        freshLoadTimestamp = System.currentTimeMillis();
    }

    public void onDurationApplied(Integer durationMin, Integer durationMax) {
        DurationRange durationRange = new DurationRange(durationMin, durationMax);
        durationRangeStorage.put(durationRange);
        // loadFreshData then sets freshLoadTimestamp to a time no earlier than this one, so the
        // next onStart does not treat this change as pending.
        long updateTimeStamp = System.currentTimeMillis();
        lastFilterUpdateStorage.put(updateTimeStamp);
        mainUseCase.reset(); // сброс пагинации
        loadFreshData();
        loadDurationFilterParametersToView(durationRange);
    }

    /**
     * Each null bound turns into an open-ended message. Bounds are divided by 60 with integer
     * division, e.g. min 300 and max 900 show as 5 and 15, and 90 shows as 1.
     */
    private void loadDurationFilterParametersToView(DurationRange durationRange) {
        notifyView((view) -> {
            if (durationRange != null) {
                Integer min = durationRange.min;
                Integer max = durationRange.max;
                if (min == null) {
                    if (max == null) view.showDurationWithoutLimitation();
                    else view.showDurationLessThan(max / 60);
                } else {
                    if (max == null) view.showDurationGreaterThan(min / 60);
                    else view.showDurationBetween(min / 60, max / 60);
                }
            } else {
                view.showDurationWithoutLimitation();
            }
        });
    }

    /**
     * Only the number of selected tag ids is shown. No stored set counts as 0.
     */
    private void loadCategoriesFilterStatus() {
        Set<Integer> categoryList = includedTagsIdsStorage.get();
        notifyView((view) -> {
            if (categoryList != null) { view.setSelectedCategories(categoryList.size()); }
            else { view.setSelectedCategories(0); }
        });
    }

    public void onFreshDataLoaded() {
        loadDurationFilterParametersToView(durationRangeStorage.get());
        loadCategoriesFilterStatus();
    }

    /**
     * Analytics is sent only for a non-null file with at least one tag. It reports the first tag's
     * id and the level title, or null when there is no level.
     */
    public void onPlayClicked(AudioFile audioFile) {
        isPlaying = true;
        audioPlayer.play();
        if (audioFile != null && audioFile.getTags().size() > 0) {
            analyticsManager.onPlayerPlay(subtitlesEnabledStorage.get(), audioFile.getId(),
                    audioFile.getTags().get(0).id, audioFile.getLevel() != null ? audioFile.getLevel().title : null,
                    listeningModeStorage.get());
        }
    }

    /**
     * Uses the same tag condition as onPlayClicked before logging the pause.
     */
    public void onPauseClicked(AudioFile audioFile) {
        isPlaying = false;
        audioPlayer.pause();
        if (audioFile != null && audioFile.getTags().size() > 0) {
            analyticsManager.onPlayerPause(audioFile.getId(), listeningModeStorage.get());
        }
    }

    public void onAnsweredSomethingAboutPhoneStatePermission() {
        askedForPhoneStatePermissionStorage.put(true);
    }

    /**
     * Clearing currentFile means the next click on the same file is handled as a new file and
     * opens the mode dialog again.
     */
    public void onCloseModeChooseClicked() {
        currentFile = null;
        notifyView(view -> view.showModeSelection(false));
    }

    private void hideModeDialog() {
        notifyView(view -> view.showModeSelection(false));
    }

    /**
     * Does nothing when no file is current. Otherwise it marks the row, sets whether exercises
     * exist (total above zero), and hands the file to the player.
     */
    private void loadCurrentAudio() {
        if (currentFile != null) {
            notifyView(view -> {
                view.setSelectedItem(currentFile);
                view.setExercisesAvailable(AudioUtils.countExercisesTotal(currentFile) > 0);
            });
            audioPlayer.loadTrack(currentFile);
        }
    }

    /**
     * The mode is stored before loading. Because it is no longer null, later clicks on new files
     * skip the dialog.
     */
    public void onEasyModeClicked() {
        hideModeDialog();
        listeningModeStorage.put(ListeningMode.EASY);
        loadCurrentAudio();
    }

    public void onHardModeClicked() {
        hideModeDialog();
        listeningModeStorage.put(ListeningMode.HARD);
        loadCurrentAudio();
    }

    /**
     * Picks up filter changes saved elsewhere while this screen was stopped.
     */
    @Override
    public void onStart() {
        super.onStart();
        Long lastUpdate = lastFilterUpdateStorage.get();
        if (lastUpdate != null && lastUpdate > freshLoadTimestamp) {
            mainUseCase.reset();
            loadFreshData();
        }
    }

    void onLengthButtonClicked() {
        notifyView((view) -> view.showDurationPicker(durationRangeStorage.get()));
    }

    /**
     * No permission request is made while the storage is empty. Once an answer is stored, that
     * value is passed to the view.
     */
    @Override
    public void attachView(AudioListContract.View view) {
        super.attachView(view);
        Boolean asked = askedForPhoneStatePermissionStorage.get();
        if (asked != null) {
            notifyView(v -> v.requestPermissionsIfNotCompletelyDeniedBefore(asked));
        }
    }

    @Override
    public void detachView() {
        super.detachView();
    }

    /**
     * Also stops the player-state subscription started in the constructor, so no more view updates
     * come from the player.
     */
    @Override
    public void onFinish() {
        super.onFinish();
        audioPlayer.stop();
        mainUseCase.stop();
        getPlayerStateUseCase.stop();
    }
}

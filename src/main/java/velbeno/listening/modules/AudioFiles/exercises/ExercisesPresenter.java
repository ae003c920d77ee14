/*
 * Drives the exercise screen that follows an audio player: it loads exercises through
 * GetExercisesUseCase, shows them one at a time by currentExerciseIndex, and records each answer
 * click in the same use case. Checking an exercise reveals results and highlights the audio spans
 * of its correct answers on the player. After the last exercise it shows either mistakes or
 * congratulations, and the listening mode decides which follow-up is offered. The constructor
 * opens two subscriptions, a one-second progress tick and a player-state stream, which stay open
 * for the presenter's whole life and are disposed in onFinish together with the span subscription.
 */
package velbeno.listening.modules.AudioFiles.exercises;

import androidx.core.util.Pair;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.SerialDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import java8.util.stream.Collectors;
import java8.util.stream.StreamSupport;

import velbeno.listening.common.FacadeCommon;
import velbeno.listening.common.analytics.AnalyticsManager;
import velbeno.listening.common.storages.OneObjectStorage;
import velbeno.listening.modules.AudioFiles.model.AnswerInfo;
import velbeno.listening.modules.AudioFiles.model.ExerciseInfo;
import velbeno.listening.modules.AudioFiles.model.ListeningMode;
import velbeno.listening.modules.AudioFiles.player.AudioPlayer;
import velbeno.mvp_base.lce.LcePresenter;
import velbeno.mvp_base.ViewNotification;
import velbeno.mvp_base.lce.LceUseCasesUtils;

public class ExercisesPresenter extends LcePresenter<List<ExerciseInfo>,
        Void,
        GetExercisesUseCase,
        ExercisesContract.View> {
    private PostVoteUseCase postVoteUseCase;
    private OneObjectStorage<Boolean> subtitlesEnabledStorage;
    private AudioPlayer audioPlayer;
    private OneObjectStorage<ListeningMode> listeningModeStorage;
    private OneObjectStorage<Boolean> listenAgainClickedStorage;
    private AnalyticsManager analyticsManager;

    /**
     * Index into mainUseCase.getLastData(); it is reset to 0 after every load and advanced only
     * while it is below size - 1, so it stays a valid index once data exists.
     */
    private int currentExerciseIndex;
    /**
     * Guard for loadData: cleared in attachView and set after the first loadData call, so
     * super.loadData runs at most once per attach.
     */
    private boolean dataLoaded = false;
    /**
     * SerialDisposable.set disposes the previous subscription, so a second check click cancels a
     * still-pending durations wait before starting a new one.
     */
    private SerialDisposable subscriptionToDurations = new SerialDisposable();
    private SerialDisposable playProgressSubscription = new SerialDisposable();
    private SerialDisposable playStateSubscription = new SerialDisposable();

    public ExercisesPresenter(GetExercisesUseCase getExercisesUseCase,
                              PostVoteUseCase postVoteUseCase,
                              OneObjectStorage<Boolean> subtitlesEnabledStorage,
                              AudioPlayer audioPlayer,
                              OneObjectStorage<ListeningMode> listeningModeStorage,
                              OneObjectStorage<Boolean> listenAgainClickedStorage,
                              AnalyticsManager analyticsManager) {
        super(getExercisesUseCase);
        this.postVoteUseCase = postVoteUseCase;
        this.subtitlesEnabledStorage = subtitlesEnabledStorage;
        this.audioPlayer = audioPlayer;
        this.listeningModeStorage = listeningModeStorage;
        this.listenAgainClickedStorage = listenAgainClickedStorage;
        this.analyticsManager = analyticsManager;

        // Every second, on the main thread, reads the player's position and the current part's
        // duration, both in ms. Until the duration is loaded nothing is pushed, so the view is
        // never given a zero or unknown length.
        playProgressSubscription.set(Observable.interval(1000L, TimeUnit.MILLISECONDS)
                .timeInterval()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(i -> {
                    if (audioPlayer.isDurationLoaded()) {
                        notifyView(view ->
                                view.showPlayProgress(audioPlayer.getCurrentPositionInPartMS(),
                                audioPlayer.getCurrentPartDurationMS())
                        );
                    }
                })
        );

        playStateSubscription.set(
                audioPlayer.getPlayerStateObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(playerState -> notifyView(view -> {
                    // The button shows the opposite action: while playing it offers PAUSE, while
                    // paused it offers PLAY, and while buffering it shows LOADING. Any other state
                    // leaves the button unchanged.
                    switch (playerState) {
                        case PLAY: view.showPlayButtonState(ExercisesContract.PlayButtonState.PAUSE); break;
                        case PAUSE: view.showPlayButtonState(ExercisesContract.PlayButtonState.PLAY); break;
                        case BUFFERING: view.showPlayButtonState(ExercisesContract.PlayButtonState.LOADING); break;
                    }
                }))
        );
    }

    @Override
    protected void loadFreshData() {
        // The callback forwards each notification and then restarts at the first exercise. If no
        // data has arrived, displayCurrentExercise returns early, so nothing is shown.
        LceUseCasesUtils.perform(mainUseCase, null, true, (ViewNotification<ExercisesContract.View> notification) -> {
            notifyView(notification);
            onDataLoaded();
        });
    }

    private void onDataLoaded() {
        currentExerciseIndex = 0;
        displayCurrentExercise();
    }

    public void onViewCreated() {
        // Closes the screen when the player has no file or no part list; otherwise it shows a
        // 1-based part number, e.g. part index 0 of 3 files gives 1 and 3.
        if (audioPlayer.getCurrentAudioFile() == null || audioPlayer.getCurrentAudioFile().getFiles() == null) {
            notifyView(ExercisesContract.View::close);
        } else {
            notifyView(view -> view.showPartsInfo(audioPlayer.getCurrentAudioPart() + 1,
                    audioPlayer.getCurrentAudioFile().getFiles().size()));
        }
    }

    public void onPlayClicked() {
        audioPlayer.play();
    }

    public void onPauseClicked() {
        audioPlayer.pause();
    }

    private void displayCurrentExercise() {
        // Out of range, e.g. index 2 with only 2 exercises, also returns without touching the
        // view.
        if (mainUseCase.getLastData() == null || mainUseCase.getLastData().size() <= currentExerciseIndex) {
            // something went wrong, don't display anything
            return;
        }
        notifyView(view -> {
            view.showResults(false); // hide results before showing exercise again
            view.showPlayerAndNextButton(false);
            // display current exercise
            ExerciseInfo ex = mainUseCase.getLastData().get(currentExerciseIndex);
            view.showExercise(currentExerciseIndex, ex);
            if (ex.getType().equals("single_answer")) {
                // single answer exercises check right answers automatically after one choice made,
                // so don't need the button in that case
                view.showSkipButton(true);
            } else {
                // A multiple-answer exercise starts with a disabled check button; onAnswerClicked
                // enables it once isAnswerGiven holds for the current exercise.
                view.setCheckButton(false);
            }
            // The position is 1-based: index 0 of 4 exercises is shown as 1 and 4.
            view.showExercisePart(currentExerciseIndex + 1, mainUseCase.getLastData().size());
        });
    }

    public void onCheckClicked() {
        // spans of the correct answers, highlighted on the player
        List<Pair<Long, Long>> correctAnswesSpans = getCorrectAnswersSpans();
        notifyView(view -> {
            view.showResults(true);
            view.showPlayerAndNextButton(true);
            view.showPlayButtonState(ExercisesContract.PlayButtonState.LOADING);
        });
        // set play spans on correct answers
        subscriptionToDurations.set(audioPlayer
                .getDurationsObservable()
                .take(1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> {
                    notifyView(view -> {
                        view.showPlayButtonState(ExercisesContract.PlayButtonState.PLAY);
                        // EASY mode measures duration and position over the whole file, matching
                        // the use case, which in EASY mode gathers exercises from every part; the
                        // other modes use the current part only.
                        long totalDurationMS = listeningModeStorage.get() == ListeningMode.EASY ?
                                audioPlayer.getTotalDurationMS() :
                                audioPlayer.getCurrentPartDurationMS();
                        long positionMS = listeningModeStorage.get() == ListeningMode.EASY ?
                                audioPlayer.getTotalPositionMS() :
                                audioPlayer.getCurrentPositionInPartMS();
                        view.showPlaySpans(totalDurationMS, correctAnswesSpans);
                        view.showPlayProgress(positionMS, totalDurationMS);
                    });
                    audioPlayer.setPlaySpans(correctAnswesSpans);
                })
        );

        // The result is reported with the mistake count at the moment of checking, and it is
        // reported again on each repeated check.
        analyticsManager.onExerciseResult(true, mainUseCase.countMistakes());
    }

    @Override
    public void attachView(ExercisesContract.View view) {
        dataLoaded = false; // data is loaded again on every attach
        super.attachView(view);

        // Each attach pauses playback, so the exercise view starts with the audio stopped.
        audioPlayer.pause();
    }

    @Override
    protected void loadData() {
        if (!dataLoaded) {
            super.loadData();
            dataLoaded = true;
        }
    }

    @Override
    protected void loadAvailableData() {
        super.loadAvailableData();
        // A re-created screen has no rows yet: the exercise is shown again before its answers.
        displayCurrentExercise();
        // Restores the checked answer indices. The set holds only the current exercise's answers,
        // because onNextExerciseClicked clears it when moving on.
        notifyView(view -> view.loadAnswers(mainUseCase.getAnswersIndices()));
    }

    public void onListenAgainClicked(boolean easyMode) {
        // Subtitles are switched off and the listen-again flag is set before the screen closes.
        // The player then restarts from 0, over the whole file in EASY mode.
        subtitlesEnabledStorage.put(false);
        listenAgainClickedStorage.put(true);
        notifyView(ExercisesContract.View::close);

        audioPlayer.seekTo(0, listeningModeStorage.get() == ListeningMode.EASY);
        audioPlayer.play();

        analyticsManager.onExerciseTryAgain();
    }

    public void onRetry() {
        // Calls loadFreshData directly, bypassing the dataLoaded guard, so a retry always reloads.
        loadFreshData();
    }

    public void onAnswerClicked(int exerciseIndex, int answerIndex, boolean checked, boolean isCorrect) {
        // Stores the click first, so the check-button state and the automatic check both see the
        // updated answers.
        mainUseCase.setAnswer(exerciseIndex, answerIndex, checked, isCorrect);
        // when seleting next answer enable check button
        notifyView(view -> {
            view.setCheckButton(mainUseCase.isAnswerGiven(currentExerciseIndex));
        });

        // The exercise type is read by the clicked exerciseIndex; a single-answer click goes
        // straight to the check flow.
        if (mainUseCase.getLastData().get(exerciseIndex).getType().equals("single_answer")) {
            // check answer automatically when single answer choosen
            onCheckClicked();
        }

        analyticsManager.onExerciseAnswer(audioPlayer.getCurrentAudioFile().getId());
    }

    public void onListenNextPartClicked() {
        // Answers are cleared before the next part loads. In HARD mode the next load fetches that
        // part's exercises from the API and never uses the cache.
        mainUseCase.clearAnswers();
        audioPlayer.loadNextPart();
        audioPlayer.play();
        notifyView(ExercisesContract.View::close);
    }

    void onLikeClicked(boolean usefulOrInteresting) {
        // The vote is sent without waiting for it, and its errors are swallowed. A useful vote
        // hides the vote block, while an interesting vote closes the screen.
        postVoteUseCase.perform(new PostVoteUseCase.Arguments(PostVoteUseCase.LikeOrDislike.LIKE, usefulOrInteresting),
                true, null, null, e -> {});
        if (usefulOrInteresting) {
            notifyView(view -> view.showVote(false));
        } else {
            notifyView(ExercisesContract.View::close);
        }
    }

    void onNextExerciseClicked() {
        // Only the checked-answer set is cleared; per-exercise correctness survives, so the
        // end-of-list checks still see every exercise.
        mainUseCase.clearCurrentAnswers();
        if (currentExerciseIndex < mainUseCase.getLastData().size() - 1) {
            ++currentExerciseIndex;
            displayCurrentExercise();
        } else {
            // All exercises need an answer and every answer must be correct; e.g. 3 exercises with
            // 2 answered shows mistakes.
            if (!mainUseCase.areAllAnswersGiven() || !mainUseCase.areAllAnswersCorrect()) {
                notifyView(ExercisesContract.View::showThereAreMistakes);
                return;
            }

            // if we are in 'hard' mode and next part available show listen again screen
            if (listeningModeStorage.get() == ListeningMode.HARD) {
                // A further part exists, so the listen-again flag is cleared and congratulations
                // is shown without the vote block.
                if (audioPlayer.isThereNextPart()) {
                    listenAgainClickedStorage.put(false);
                    notifyView(v -> v.showCongratulations(audioPlayer.getCurrentAudioPart(), false));
                } else {
                    notifyView(v -> {
                        v.showCongratulations(audioPlayer.getCurrentAudioPart(), true);
                        v.showVote(true);
                    });
                }
            } else {
                notifyView(view -> {
                    view.showCongratulations(audioPlayer.getCurrentAudioPart(), true);
                    view.hideVote();
                });

                // Reported as a result with 0 mistakes, which is reached only after all answers
                // are correct.
                analyticsManager.onExerciseResult(false, 0);
            }

        }
    }

    void onDislikeClicked(boolean usefulOrInteresting) {
        // Mirrors onLikeClicked with a DISLIKE vote: fire and forget, then the same hide-or-close
        // choice.
        postVoteUseCase.perform(new PostVoteUseCase.Arguments(PostVoteUseCase.LikeOrDislike.DISLIKE, usefulOrInteresting), true,
                null, null, e -> {});
        if (usefulOrInteresting) {
            notifyView(view -> view.showVote(false));
        } else {
            notifyView(ExercisesContract.View::close);
        }
    }

    /**
     * Each span is tested against every merged span and widens any it touches; otherwise it starts
     * a new one. E.g. (10,12),(0,5),(5,8) sorts to (0,5),(5,8),(10,12) and gives (0,8),(10,12).
     * The input list is sorted in place.
     */
    private static List<Pair<Long, Long>> mergeAndSortAdjacentOrIntersectingSpans(List<Pair<Long, Long>> in) {
        // Taken by start, a span can only reach the last merged one, so no two merged spans overlap.
        Collections.sort(in, (a, b) -> a.first.compareTo(b.first));
        List<MutableLongPair> tmpMerged = new ArrayList<>();
        for (Pair<Long, Long> span : in) {
            boolean merged = false;
            for (MutableLongPair mergedSpan : tmpMerged) {
                if (areAdjacentOrIntersecting(span.first, span.second, mergedSpan.first, mergedSpan.second)) {
                    mergedSpan.first = Math.min(mergedSpan.first, span.first);
                    mergedSpan.second = Math.max(mergedSpan.second, span.second);
                    merged = true;
                }
            }
            if (!merged) {
                tmpMerged.add(new MutableLongPair(span.first, span.second));
            }
        }
        return StreamSupport.stream(tmpMerged)
                .sorted()
                .map(MutableLongPair::toImmutable)
                .collect(Collectors.toList());
    }

    private static boolean areAdjacentOrIntersecting(long start1,
                                                     long end1,
                                                     long start2,
                                                     long end2) {
        // Touching ends count as adjacent, e.g. (0,5) and (5,8). Overlap uses half-open ranges:
        // (0,5) and (3,9) intersect, while (0,5) and (6,9) do not.
        return (end1 == start2) || (end2 == start1) ||
                (start1 <= start2 && start2 < end1) || (start2 <= start1 && start1 < end2);
    }

    private List<Pair<Long, Long>> getCorrectAnswersSpans() {
        List<Pair<Long, Long>> correctAnswesSpans = new ArrayList<>();
        // Only answers marked correct contribute; their start and end timings are turned into ms
        // by FacadeCommon.dateToMills.
        for (AnswerInfo answer : mainUseCase.getLastData().get(currentExerciseIndex).getAnswers()) {
            if (answer.isCorrect()) {
                long positionStartMS = FacadeCommon.dateToMills(answer.getTimingStart());
                long positionEndMS = FacadeCommon.dateToMills(answer.getTimingEnd());
                correctAnswesSpans.add(new Pair<>(positionStartMS, positionEndMS));
            }
        }
        return mergeAndSortAdjacentOrIntersectingSpans(correctAnswesSpans);
    }

    @Override
    public void onFinish() {
        super.onFinish();
        // Disposes all three subscriptions and returns the player to regular play after spans were
        // set in onCheckClicked.
        subscriptionToDurations.dispose();
        playProgressSubscription.dispose();
        playStateSubscription.dispose();
        audioPlayer.setRegularPlay();
    }

    /**
     * Mutable so merged spans can be widened in place. Ordering compares start values only, which
     * is enough because merged spans do not overlap.
     */
    private static class MutableLongPair implements Comparable<MutableLongPair> {
        public MutableLongPair(long first, long second) {
            this.first = first;
            this.second = second;
        }

        public Pair<Long, Long> toImmutable() {
            return new Pair<>(first, second);
        }

        @Override
        public int compareTo(MutableLongPair other) {
            return Long.valueOf(this.first).compareTo(other.first);
        }

        public long first;
        public long second;
    }
}

/*
 * Fetches the exercises for the audio player's current file and tracks the user's answers to them.
 * In EASY mode it requests every part of the file in order, keeps only supported exercise types,
 * and caches the list with the file id. In HARD mode it fetches only the current part and never
 * reads the cache. Answers live in two structures: the correctness per exercise index, which
 * drives the given, correct and mistake checks, and the set of checked exercise-answer pairs,
 * which the view reloads.
 */
package velbeno.listening.modules.AudioFiles.exercises;

import io.reactivex.Observable;
import io.reactivex.Scheduler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import java8.util.stream.Collectors;
import java8.util.stream.StreamSupport;

import velbeno.listening.common.storages.OneObjectStorage;
import velbeno.listening.modules.AudioFiles.model.AudioFile;
import velbeno.listening.modules.AudioFiles.model.ExerciseInfo;
import velbeno.listening.modules.AudioFiles.model.ExercisesForAudio;
import velbeno.listening.modules.AudioFiles.model.ListeningMode;
import velbeno.listening.modules.AudioFiles.player.AudioPlayer;
import velbeno.listening.network.ListeningApi;

import various.apps.rx_usecases.SerialUseCase;

public class GetExercisesUseCase extends SerialUseCase<List<ExerciseInfo>, Void> {
    private ListeningApi listeningApi;
    private AudioPlayer audioPlayer;
    private OneObjectStorage<ExercisesForAudio> exercisesForAudioStorage;
    private OneObjectStorage<ListeningMode> listeningModeStorage;
    /**
     * Only these two type strings pass the filter; exercises of any other type are dropped from
     * both fetch paths.
     */
    private Set<String> supportedExercises = new HashSet<>();
    /**
     * Keyed by exercise index; the value is the correctness of the latest click on that exercise.
     */
    private Map<Integer, Boolean> answersCorrectness;
    private Set<AnswerForExercise> answers;

    public GetExercisesUseCase(Scheduler targetScheduler, Scheduler processScheduler,
                               ListeningApi listeningApi,
                               AudioPlayer audioPlayer,
                               OneObjectStorage<ExercisesForAudio> exercisesForAudioStorage,
                               OneObjectStorage<ListeningMode> listeningModeStorage) {
        super(targetScheduler, processScheduler);
        supportedExercises.add("single_answer");
        supportedExercises.add("multiple_answer");
        answersCorrectness = new HashMap<>();
        answers = new HashSet<>();

        this.listeningApi = listeningApi;
        this.audioPlayer = audioPlayer;
        this.exercisesForAudioStorage = exercisesForAudioStorage;
        this.listeningModeStorage = listeningModeStorage;
    }

    private Observable<List<ExerciseInfo>> getExercisesFromApiObservable(AudioFile af) {
        if (listeningModeStorage.get() == ListeningMode.EASY) {
            // concatMap keeps the part order: with parts A and B, all of A's exercises come before
            // B's in the cached list.
            return Observable.fromIterable(af.getFiles())
                    .concatMap(p -> listeningApi.getExercises(af.getId(), p.getId()))
                    .flatMap(Observable::fromIterable)
                    .filter(ei -> supportedExercises.contains(ei.getType()))
                    .<List<ExerciseInfo>>collect(ArrayList::new, (l, e) -> l.add(e))
                    .map(l -> {
                        storeExercises(af, l);
                        return l;
                    })
                    .toObservable()
                    .subscribeOn(processScheduler)
                    .observeOn(targetScheduler);
        }

        // Only the part at the player's current part index is requested, and the answers are
        // cleared once its list is collected.
        return listeningApi.getExercises(af.getId(),
                af.getFiles().get(audioPlayer.getCurrentAudioPart()).getId())
                .flatMap(Observable::fromIterable)
                .filter(ei -> supportedExercises.contains(ei.getType()))
                .<List<ExerciseInfo>>collect(ArrayList::new, (l, e) -> l.add(e))
                .map(l -> {
                    clearAnswers();
                    return l;
                })
                .toObservable()
                .subscribeOn(processScheduler)
                .observeOn(targetScheduler);

    }

    /**
     * Caches the whole file's exercises with its id and clears the answers given so far.
     */
    void storeExercises(AudioFile af, List<ExerciseInfo> exercises) {
        exercisesForAudioStorage.put(new ExercisesForAudio(exercises, af.getId()));
        clearAnswers();
    }

    @Override
    protected Observable<List<ExerciseInfo>> getObservable(Void param) {
        // Runs again for each file the player emits; the cache is reused only when its id matches
        // and the mode is not HARD.
        return audioPlayer.getCurrentAudioFileObservable()
                        .flatMap(af -> {
                            ExercisesForAudio efa = exercisesForAudioStorage.get();
                            if (efa != null && efa.audioId == af.getId() &&
                                    listeningModeStorage.get() != ListeningMode.HARD) {
                                return Observable.just(efa.exercises);
                            } else {
                                return getExercisesFromApiObservable(af);
                            }
                        });
    }

    public boolean isAnswerGiven(int exerciseIndex) {
        return answersCorrectness.containsKey(exerciseIndex);
    }

    public boolean areAllAnswersGiven() {
        // An exercise counts as answered only while it has a correctness entry, so unchecking
        // every answer makes this false again.
        return answersCorrectness.size() == data.size();
    }

    public boolean areAllAnswersCorrect() {
        // Returns true on an empty map, so areAllAnswersGiven must be checked with it.
        for (Boolean correctness : answersCorrectness.values()) {
            if (!correctness) {
                return false;
            }
        }
        return true;
    }

    public int countMistakes() {
        int mistakes = 0;
        for (Boolean correctness : answersCorrectness.values()) {
            if (!correctness) {
                ++mistakes;
            }
        }
        return mistakes;
    }

    public void setAnswer(int exerciseIndex, int answerIndex, boolean checked,
                          boolean answerIsCorrect) {
        // Correctness is overwritten on every click, checked or not; e.g. checking a correct
        // answer and then a wrong one leaves false.
        answersCorrectness.put(exerciseIndex, answerIsCorrect);

        if (checked) {
            answers.add(new AnswerForExercise(exerciseIndex, answerIndex));
        } else {
            // Removes the unchecked pair and counts the exercise's other checked answers; e.g.
            // with answers 1 and 2 checked, unchecking 2 leaves 1 and keeps the entry.
            int remainingAnswers = 0;
            for (Iterator<AnswerForExercise> iterator = answers.iterator(); iterator.hasNext(); ) {
                AnswerForExercise answer = iterator.next();
                if (answer.exerciseIndex == exerciseIndex) {
                    if (answer.answerIndex == answerIndex) {
                        iterator.remove();
                    } else {
                        ++remainingAnswers;
                    }
                }
            }

            // if someone unchecks all answers, consider that exercise as not answered at all
            if (remainingAnswers == 0) {
                answersCorrectness.remove(exerciseIndex);
            }
        }
    }

    public Set<Integer> getAnswersIndices() {
        // Only answer indices are returned, with exercise indices dropped, so equal indices
        // collapse into one.
        return StreamSupport.stream(answers).map(a -> a.answerIndex).collect(Collectors.toSet());
    }

    public void clearCurrentAnswers() {
        answers.clear();
    }

    public void clearAnswers() {
        // clearAnswers resets both structures, while clearCurrentAnswers empties only the checked
        // pairs.
        answersCorrectness.clear();
        clearCurrentAnswers();
    }

    private static class AnswerForExercise {
        public AnswerForExercise(int exerciseIndex, int answerIndex) {
            this.exerciseIndex = exerciseIndex;
            this.answerIndex = answerIndex;
        }

        public final int exerciseIndex;
        public final int answerIndex;
    }
}

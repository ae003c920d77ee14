/*
 * Defines the calls ExercisesPresenter makes on the exercise screen. The screen loads a list of
 * ExerciseInfo as LceView content and then receives finer updates for parts, exercises, answers,
 * audio spans, progress and the result panels.
 */
package velbeno.listening.modules.AudioFiles.exercises;

import androidx.core.util.Pair;

import java.util.List;
import java.util.Set;

import velbeno.listening.modules.AudioFiles.model.ExerciseInfo;
import velbeno.mvp_base.lce.LceView;

/**
 * The exercises screen's view and the states of its play button.
 */
public interface ExercisesContract {

/**
 * ExercisesActivity implements each method. showPlaySpans must come before showPlayProgress,
 * because progress updates the views that the span call creates.
 */
interface View extends LceView<List<ExerciseInfo>> {

        void showPartsInfo(int currentPart,
                           int totalParts);

        void loadAnswers(Set<Integer> usersAnswers);

        void showExercise(int currentExerciseIndex, ExerciseInfo exerciseInfo);

        void showResults(boolean visibleResultsMode);

        void showPlayerAndNextButton(boolean show);

        void showPlayButtonState(PlayButtonState state);

        void showPlaySpans(long length, List<Pair<Long,Long>> spans);

        void showPlayProgress(long playProgress, long duration);

        void setCheckButton(boolean ableToClick);

        void showSkipButton(boolean show);

        void showThereAreMistakes();

        void showExercisePart(int part, int total);

    void hideVote();

    void showVote(boolean firstTestInSeries);

        void showCongratulations(int currentPartNumber, boolean isTestCompletelyFinished);

        void close();
    }

/**
 * The activity shows a spinner for LOADING and uses PLAY or PAUSE to choose the icon and click
 * action.
 */
enum PlayButtonState {
        PLAY,
        PAUSE,
        LOADING
    }
}

/*
 * Presenter for a list of ExerciseInfo items, typed on GetExercisesUseCase and an LceView of that
 * list. It adds no behaviour and only passes the use case to LcePresenter.
 */
package velbeno.listening.modules.AudioFiles.player;

import java.util.List;

import velbeno.listening.modules.AudioFiles.exercises.GetExercisesUseCase;
import velbeno.listening.modules.AudioFiles.model.ExerciseInfo;
import velbeno.mvp_base.lce.LcePresenter;
import velbeno.mvp_base.lce.LceView;

public class QuestionsPresenter extends LcePresenter<List<ExerciseInfo>, Void, GetExercisesUseCase, LceView<List<ExerciseInfo>>> {
  public QuestionsPresenter(GetExercisesUseCase useCase) {
      super(useCase);
  }

}

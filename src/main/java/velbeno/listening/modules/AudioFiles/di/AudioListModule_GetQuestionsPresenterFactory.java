/*
 * Supplies a QuestionsPresenter by passing the value of a single GetExercisesUseCase provider to
 * AudioListModule.getQuestionsPresenter, asking that provider again on every get call.
 */
package velbeno.listening.modules.AudioFiles.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import velbeno.listening.modules.AudioFiles.exercises.GetExercisesUseCase;
import velbeno.listening.modules.AudioFiles.player.QuestionsPresenter;

public final class AudioListModule_GetQuestionsPresenterFactory implements Factory<QuestionsPresenter> {
  private final AudioListModule module;

  private final Provider<GetExercisesUseCase> getExercisesUseCaseProvider;

  public AudioListModule_GetQuestionsPresenterFactory(
      AudioListModule module,
      Provider<GetExercisesUseCase> getExercisesUseCaseProvider) {
    this.module = module;
    this.getExercisesUseCaseProvider = getExercisesUseCaseProvider;
  }

  @Override
  public QuestionsPresenter get() {
    QuestionsPresenter questionsPresenter =
        module.getQuestionsPresenter(getExercisesUseCaseProvider.get());
    // If the module method returns null, this call throws a NullPointerException with the message
    // instead of handing null to the caller.
    Preconditions.checkNotNull(
        questionsPresenter, "Cannot return null from a non-@Nullable @Provides method");
    return questionsPresenter;
  }

  /**
   * Static entry point that does the same as the constructor and returns the Factory interface
   * type.
   */
  public static Factory<QuestionsPresenter> create(
      AudioListModule module,
      Provider<GetExercisesUseCase> getExercisesUseCaseProvider) {
    return new AudioListModule_GetQuestionsPresenterFactory(module, getExercisesUseCaseProvider);
  }
}

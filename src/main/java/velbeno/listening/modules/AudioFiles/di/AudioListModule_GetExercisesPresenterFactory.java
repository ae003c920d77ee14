/*
 * Creates ExercisesPresenter objects by calling AudioListModule.getExercisesPresenter with one
 * value from each of seven providers. The fields are set once, by the constructor or by create.
 * get() reads every provider in the module method's order, passes the results on and rejects a
 * null return. Each get() repeats all of this, so every call receives a fresh presenter from the
 * module.
 */
package velbeno.listening.modules.AudioFiles.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import velbeno.listening.common.analytics.AnalyticsManager;
import velbeno.listening.common.storages.OneObjectStorage;
import velbeno.listening.modules.AudioFiles.exercises.ExercisesPresenter;
import velbeno.listening.modules.AudioFiles.exercises.GetExercisesUseCase;
import velbeno.listening.modules.AudioFiles.exercises.PostVoteUseCase;
import velbeno.listening.modules.AudioFiles.model.ListeningMode;
import velbeno.listening.modules.AudioFiles.player.AudioPlayer;

public final class AudioListModule_GetExercisesPresenterFactory implements Factory<ExercisesPresenter> {
  private final AudioListModule module;

  private final Provider<GetExercisesUseCase> getExercisesUseCaseProvider;

  /**
   * Yields the same PostVoteUseCase type that VotePresenter is built from; because the module
   * method is unscoped, each get() here receives its own instance.
   */
  private final Provider<PostVoteUseCase> postVoteUseCaseProvider;

  private final Provider<OneObjectStorage<Boolean>> subtitlesStateStorageProvider;

  private final Provider<AudioPlayer> audioPlayerProvider;

  private final Provider<OneObjectStorage<ListeningMode>> listeningModeStorageProvider;

  /**
   * Shares its type with subtitlesStateStorageProvider, so the two are told apart only by their
   * position in the call inside get().
   */
  private final Provider<OneObjectStorage<Boolean>> listenAgainClickedStorageProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  public AudioListModule_GetExercisesPresenterFactory(
      AudioListModule module,
      Provider<GetExercisesUseCase> getExercisesUseCaseProvider,
      Provider<PostVoteUseCase> postVoteUseCaseProvider,
      Provider<OneObjectStorage<Boolean>> subtitlesStateStorageProvider,
      Provider<AudioPlayer> audioPlayerProvider,
      Provider<OneObjectStorage<ListeningMode>> listeningModeStorageProvider,
      Provider<OneObjectStorage<Boolean>> listenAgainClickedStorageProvider,
      Provider<AnalyticsManager> analyticsManagerProvider) {
    this.module = module;
    this.getExercisesUseCaseProvider = getExercisesUseCaseProvider;
    this.postVoteUseCaseProvider = postVoteUseCaseProvider;
    this.subtitlesStateStorageProvider = subtitlesStateStorageProvider;
    this.audioPlayerProvider = audioPlayerProvider;
    this.listeningModeStorageProvider = listeningModeStorageProvider;
    this.listenAgainClickedStorageProvider = listenAgainClickedStorageProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
  }

  @Override
  public ExercisesPresenter get() {
    // Providers are read in argument order. The analytics manager comes last here but earlier in
    // the list presenter's factory, because each factory follows its own module method's parameter
    // order.
    ExercisesPresenter provided = module.getExercisesPresenter(getExercisesUseCaseProvider.get(), postVoteUseCaseProvider.get(), subtitlesStateStorageProvider.get(), audioPlayerProvider.get(), listeningModeStorageProvider.get(), listenAgainClickedStorageProvider.get(), analyticsManagerProvider.get());
    // Turns a null return from the module into a NullPointerException with this message, so the
    // presenter handed out is never null.
    return Preconditions.checkNotNull(provided, "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ExercisesPresenter> create(AudioListModule module,
      Provider<GetExercisesUseCase> getExercisesUseCaseProvider,
      Provider<PostVoteUseCase> postVoteUseCaseProvider,
      Provider<OneObjectStorage<Boolean>> subtitlesStateStorageProvider,
      Provider<AudioPlayer> audioPlayerProvider,
      Provider<OneObjectStorage<ListeningMode>> listeningModeStorageProvider,
      Provider<OneObjectStorage<Boolean>> listenAgainClickedStorageProvider,
      Provider<AnalyticsManager> analyticsManagerProvider) {
    // Static shortcut around the constructor, taking the same eight arguments in the same order.
    return new AudioListModule_GetExercisesPresenterFactory(module, getExercisesUseCaseProvider, postVoteUseCaseProvider, subtitlesStateStorageProvider, audioPlayerProvider, listeningModeStorageProvider, listenAgainClickedStorageProvider, analyticsManagerProvider);
  }
}

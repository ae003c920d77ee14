/*
 * Builds a PlayerPresenter by asking eight injected providers for their values and passing them,
 * in a fixed order, to AudioListModule.getPlayerPresenter. The factory holds only the module and
 * the providers and keeps no result of its own. Each get call therefore asks every dependency
 * again and calls the module method again. The static create method and the constructor take the
 * same nine arguments in the same order, and get refuses a null result from the module.
 */
package velbeno.listening.modules.AudioFiles.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import velbeno.listening.common.analytics.AnalyticsManager;
import velbeno.listening.common.storages.OneObjectStorage;
import velbeno.listening.modules.AudioFiles.GetPlayerStateUseCase;
import velbeno.listening.modules.AudioFiles.exercises.GetExercisesUseCase;
import velbeno.listening.modules.AudioFiles.model.ListeningMode;
import velbeno.listening.modules.AudioFiles.player.AudioPlayer;
import velbeno.listening.modules.AudioFiles.player.GetSubtitlesUseCase;
import velbeno.listening.modules.AudioFiles.player.PlayerPresenter;

public final class AudioListModule_GetPlayerPresenterFactory implements Factory<PlayerPresenter> {
  private final AudioListModule module;

  private final Provider<GetPlayerStateUseCase> getPlayerStateUseCaseProvider;

  private final Provider<GetSubtitlesUseCase> getSubtitlesUseCaseProvider;

  private final Provider<GetExercisesUseCase> getExercisesUseCaseProvider;

  /**
   * This provider and listenAgainClickedStorageProvider have the same type,
   * OneObjectStorage<Boolean>. Only their position in the constructor and in create keeps them
   * apart, so swapping the two arguments still compiles but gives the presenter the wrong storage.
   */
  private final Provider<OneObjectStorage<Boolean>> subtitlesStateStorageProvider;

  private final Provider<AudioPlayer> audioPlayerProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  private final Provider<OneObjectStorage<ListeningMode>> listeningModeStorageProvider;

  private final Provider<OneObjectStorage<Boolean>> listenAgainClickedStorageProvider;

  /**
   * Stores the module and each provider as given and calls none of them, so no dependency is
   * created until get runs.
   */
  public AudioListModule_GetPlayerPresenterFactory(
      AudioListModule module,
      Provider<GetPlayerStateUseCase> getPlayerStateUseCaseProvider,
      Provider<GetSubtitlesUseCase> getSubtitlesUseCaseProvider,
      Provider<GetExercisesUseCase> getExercisesUseCaseProvider,
      Provider<OneObjectStorage<Boolean>> subtitlesStateStorageProvider,
      Provider<AudioPlayer> audioPlayerProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<OneObjectStorage<ListeningMode>> listeningModeStorageProvider,
      Provider<OneObjectStorage<Boolean>> listenAgainClickedStorageProvider) {
    this.module = module;
    this.getPlayerStateUseCaseProvider = getPlayerStateUseCaseProvider;
    this.getSubtitlesUseCaseProvider = getSubtitlesUseCaseProvider;
    this.getExercisesUseCaseProvider = getExercisesUseCaseProvider;
    this.subtitlesStateStorageProvider = subtitlesStateStorageProvider;
    this.audioPlayerProvider = audioPlayerProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.listeningModeStorageProvider = listeningModeStorageProvider;
    this.listenAgainClickedStorageProvider = listenAgainClickedStorageProvider;
  }

  @Override
  public PlayerPresenter get() {
    // Java evaluates arguments left to right, so the providers are asked in the order listed. If
    // one of them throws, the providers after it are not asked and the module method is never
    // called.
    PlayerPresenter playerPresenter =
        module.getPlayerPresenter(
            getPlayerStateUseCaseProvider.get(),
            getSubtitlesUseCaseProvider.get(),
            getExercisesUseCaseProvider.get(),
            subtitlesStateStorageProvider.get(),
            audioPlayerProvider.get(),
            analyticsManagerProvider.get(),
            listeningModeStorageProvider.get(),
            listenAgainClickedStorageProvider.get());
    // Preconditions.checkNotNull throws a NullPointerException carrying this message when the
    // module returns null, so a caller of get never receives null.
    Preconditions.checkNotNull(
        playerPresenter, "Cannot return null from a non-@Nullable @Provides method");
    return playerPresenter;
  }

  /**
   * Passes its arguments to the constructor unchanged and exposes the result only through the
   * Factory interface type.
   */
  public static Factory<PlayerPresenter> create(
      AudioListModule module,
      Provider<GetPlayerStateUseCase> getPlayerStateUseCaseProvider,
      Provider<GetSubtitlesUseCase> getSubtitlesUseCaseProvider,
      Provider<GetExercisesUseCase> getExercisesUseCaseProvider,
      Provider<OneObjectStorage<Boolean>> subtitlesStateStorageProvider,
      Provider<AudioPlayer> audioPlayerProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<OneObjectStorage<ListeningMode>> listeningModeStorageProvider,
      Provider<OneObjectStorage<Boolean>> listenAgainClickedStorageProvider) {
    return new AudioListModule_GetPlayerPresenterFactory(
        module,
        getPlayerStateUseCaseProvider,
        getSubtitlesUseCaseProvider,
        getExercisesUseCaseProvider,
        subtitlesStateStorageProvider,
        audioPlayerProvider,
        analyticsManagerProvider,
        listeningModeStorageProvider,
        listenAgainClickedStorageProvider);
  }
}

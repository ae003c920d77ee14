/*
 * Builds a GetExercisesUseCase by passing a ListeningApi, an AudioPlayer, an ExercisesForAudio
 * storage and a ListeningMode storage to provideGetExercisesUseCase. Each get call asks all four
 * providers and calls the module method again. The result is checked for null before it is
 * returned. The two storage types match those supplied by the exercises storage factory and the
 * listening mode storage factory in this package. The player and questions presenter factories
 * take a provider of this use case type.
 */
package velbeno.listening.modules.AudioFiles.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import velbeno.listening.common.storages.OneObjectStorage;
import velbeno.listening.modules.AudioFiles.exercises.GetExercisesUseCase;
import velbeno.listening.modules.AudioFiles.model.ExercisesForAudio;
import velbeno.listening.modules.AudioFiles.model.ListeningMode;
import velbeno.listening.modules.AudioFiles.player.AudioPlayer;
import velbeno.listening.network.ListeningApi;

public final class AudioListModule_ProvideGetExercisesUseCaseFactory implements Factory<GetExercisesUseCase> {
  private final AudioListModule module;

  private final Provider<ListeningApi> listeningApiProvider;

  private final Provider<AudioPlayer> audioPlayerProvider;

  /**
   * The two storage providers have different value types, so mixing them up in the constructor
   * would not compile.
   */
  private final Provider<OneObjectStorage<ExercisesForAudio>> exercisesForAudioStorageProvider;

  private final Provider<OneObjectStorage<ListeningMode>> listeningModeStorageProvider;

  public AudioListModule_ProvideGetExercisesUseCaseFactory(
      AudioListModule module,
      Provider<ListeningApi> listeningApiProvider,
      Provider<AudioPlayer> audioPlayerProvider,
      Provider<OneObjectStorage<ExercisesForAudio>> exercisesForAudioStorageProvider,
      Provider<OneObjectStorage<ListeningMode>> listeningModeStorageProvider) {
    this.module = module;
    this.listeningApiProvider = listeningApiProvider;
    this.audioPlayerProvider = audioPlayerProvider;
    this.exercisesForAudioStorageProvider = exercisesForAudioStorageProvider;
    this.listeningModeStorageProvider = listeningModeStorageProvider;
  }

  @Override
  public GetExercisesUseCase get() {
    // The four providers are asked left to right, in the order of the module method's parameters.
    // A provider that throws prevents those after it from being asked.
    GetExercisesUseCase geuc =
        module.provideGetExercisesUseCase(
            listeningApiProvider.get(),
            audioPlayerProvider.get(),
            exercisesForAudioStorageProvider.get(),
            listeningModeStorageProvider.get());
    // Converts a null use case from the module into a NullPointerException with the message.
    Preconditions.checkNotNull(
        geuc, "Cannot return null from a non-@Nullable @Provides method");
    return geuc;
  }

  /**
   * Mirrors the constructor's five arguments in the same order.
   */
  public static Factory<GetExercisesUseCase> create(
      AudioListModule module,
      Provider<ListeningApi> listeningApiProvider,
      Provider<AudioPlayer> audioPlayerProvider,
      Provider<OneObjectStorage<ExercisesForAudio>> exercisesForAudioStorageProvider,
      Provider<OneObjectStorage<ListeningMode>> listeningModeStorageProvider) {
    return new AudioListModule_ProvideGetExercisesUseCaseFactory(
          module,
          listeningApiProvider,
          audioPlayerProvider,
          exercisesForAudioStorageProvider,
          listeningModeStorageProvider);
  }
}

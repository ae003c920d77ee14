/*
 * Supplies the OneObjectStorage<ExercisesForAudio> made by the no-argument
 * provideExercisesForAudioStorage. A storage of this type is one of the inputs of the
 * GetExercisesUseCase factory.
 */
package velbeno.listening.modules.AudioFiles.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import velbeno.listening.common.storages.OneObjectStorage;
import velbeno.listening.modules.AudioFiles.model.ExercisesForAudio;

public final class AudioListModule_ProvideExercisesForAudioStorageFactory implements Factory<OneObjectStorage<ExercisesForAudio>> {
  private final AudioListModule module;

  public AudioListModule_ProvideExercisesForAudioStorageFactory(AudioListModule module) {
    this.module = module;
  }

  @Override
  public OneObjectStorage<ExercisesForAudio> get() {
    OneObjectStorage<ExercisesForAudio> oneObjectStorage =
        module.provideExercisesForAudioStorage();
    // A null result from the module method stops here with a NullPointerException.
    Preconditions.checkNotNull(
        oneObjectStorage, "Cannot return null from a non-@Nullable @Provides method");
    return oneObjectStorage;
  }

  /**
   * Wraps the module in a new factory.
   */
  public static Factory<OneObjectStorage<ExercisesForAudio>> create(
      AudioListModule module) {
    return new AudioListModule_ProvideExercisesForAudioStorageFactory(module);
  }
}

/*
 * Supplies GetAudioListUseCase instances by forwarding five providers to
 * AudioListModule.getAudioListUseCase. Construction only stores the module and the providers. Each
 * get() resolves all five again, passes them on in the module method's order and rejects a null
 * result, so nothing is reused between calls.
 */
package velbeno.listening.modules.AudioFiles.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.Set;

import javax.inject.Provider;

import velbeno.listening.common.storages.OneObjectStorage;
import velbeno.listening.modules.AudioFiles.GetAudioListUseCase;
import velbeno.listening.modules.Settings.model.DurationRange;
import velbeno.listening.network.ListeningApi;

public final class AudioListModule_GetAudioListUseCaseFactory implements Factory<GetAudioListUseCase> {
  private final AudioListModule module;

  private final Provider<ListeningApi> listeningApiProvider;

  private final Provider<OneObjectStorage<DurationRange>> durationRangeStorageProvider;

  /**
   * Levels, accents and tag ids all have the type OneObjectStorage<Set<Integer>>, so the compiler
   * cannot catch a swap. get() must pass them as levels, accents, then tags, matching the module
   * method's parameters.
   */
  private final Provider<OneObjectStorage<Set<Integer>>> includedLevelsStorageProvider;

  private final Provider<OneObjectStorage<Set<Integer>>> includedAccentsStorageProvider;

  private final Provider<OneObjectStorage<Set<Integer>>> includedTagsIdsStorageProvider;

  public AudioListModule_GetAudioListUseCaseFactory(AudioListModule module,
      Provider<ListeningApi> listeningApiProvider,
      Provider<OneObjectStorage<DurationRange>> durationRangeStorageProvider,
      Provider<OneObjectStorage<Set<Integer>>> includedLevelsStorageProvider,
      Provider<OneObjectStorage<Set<Integer>>> includedAccentsStorageProvider,
      Provider<OneObjectStorage<Set<Integer>>> includedTagsIdsStorageProvider) {
    this.module = module;
    this.listeningApiProvider = listeningApiProvider;
    this.durationRangeStorageProvider = durationRangeStorageProvider;
    this.includedLevelsStorageProvider = includedLevelsStorageProvider;
    this.includedAccentsStorageProvider = includedAccentsStorageProvider;
    this.includedTagsIdsStorageProvider = includedTagsIdsStorageProvider;
  }

  @Override
  public GetAudioListUseCase get() {
    GetAudioListUseCase provided = module.getAudioListUseCase(listeningApiProvider.get(), durationRangeStorageProvider.get(), includedLevelsStorageProvider.get(), includedAccentsStorageProvider.get(), includedTagsIdsStorageProvider.get());
    // A null from the module method becomes a NullPointerException with this message instead of a
    // null result.
    return Preconditions.checkNotNull(provided, "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<GetAudioListUseCase> create(AudioListModule module,
      Provider<ListeningApi> listeningApiProvider,
      Provider<OneObjectStorage<DurationRange>> durationRangeStorageProvider,
      Provider<OneObjectStorage<Set<Integer>>> includedLevelsStorageProvider,
      Provider<OneObjectStorage<Set<Integer>>> includedAccentsStorageProvider,
      Provider<OneObjectStorage<Set<Integer>>> includedTagsIdsStorageProvider) {
    // Equivalent to calling the constructor directly; the factory holds no other state.
    return new AudioListModule_GetAudioListUseCaseFactory(module, listeningApiProvider, durationRangeStorageProvider, includedLevelsStorageProvider, includedAccentsStorageProvider, includedTagsIdsStorageProvider);
  }
}

/*
 * Supplies a GetSubtitlesUseCase by passing a ListeningApi from its provider to
 * provideGetSubtitlesUseCase on every get call. The player presenter factory takes a provider of
 * this use case type.
 */
package velbeno.listening.modules.AudioFiles.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import velbeno.listening.modules.AudioFiles.player.GetSubtitlesUseCase;
import velbeno.listening.network.ListeningApi;

public final class AudioListModule_ProvideGetSubtitlesUseCaseFactory implements Factory<GetSubtitlesUseCase> {
  private final AudioListModule module;

  private final Provider<ListeningApi> listeningApiProvider;

  public AudioListModule_ProvideGetSubtitlesUseCaseFactory(
      AudioListModule module,
      Provider<ListeningApi> listeningApiProvider) {
    this.module = module;
    this.listeningApiProvider = listeningApiProvider;
  }

  @Override
  public GetSubtitlesUseCase get() {
    GetSubtitlesUseCase geuc =
        module.provideGetSubtitlesUseCase(listeningApiProvider.get());
    // A null use case from the module method is rejected here with a NullPointerException.
    Preconditions.checkNotNull(
        geuc, "Cannot return null from a non-@Nullable @Provides method");
    return geuc;
  }

  /**
   * Takes the same two arguments as the constructor.
   */
  public static Factory<GetSubtitlesUseCase> create(
      AudioListModule module,
      Provider<ListeningApi> listeningApiProvider) {
    return new AudioListModule_ProvideGetSubtitlesUseCaseFactory(module, listeningApiProvider);
  }
}

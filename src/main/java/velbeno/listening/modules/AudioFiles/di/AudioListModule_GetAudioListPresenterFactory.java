/*
 * Builds an AudioListPresenter on demand by routing eleven providers into
 * AudioListModule.getAudioListPresenter. The constructor, or the static create method, stores the
 * module and the providers. get() then pulls one value from each provider and hands them over in
 * the module method's parameter order. Nothing is cached, so every get() calls every provider
 * again and returns whatever the module produces for that call, which for this module is a new
 * presenter.
 */
package velbeno.listening.modules.AudioFiles.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.Set;

import javax.inject.Provider;

import velbeno.listening.common.analytics.AnalyticsManager;
import velbeno.listening.common.storages.OneObjectStorage;
import velbeno.listening.modules.AudioFiles.AudioListPresenter;
import velbeno.listening.modules.AudioFiles.GetAudioListUseCase;
import velbeno.listening.modules.AudioFiles.GetPlayerStateUseCase;
import velbeno.listening.modules.AudioFiles.model.ListeningMode;
import velbeno.listening.modules.AudioFiles.player.AudioPlayer;
import velbeno.listening.modules.Settings.model.DurationRange;

public final class AudioListModule_GetAudioListPresenterFactory implements Factory<AudioListPresenter> {
  /**
   * The module whose method does the actual construction; it is kept so that get() can call it.
   */
  private final AudioListModule module;

  private final Provider<GetAudioListUseCase> getAudioListUseCaseProvider;

  private final Provider<OneObjectStorage<DurationRange>> durationRangeStorageProvider;

  /**
   * Feeds the module method's tagIdsStorage parameter. The differing name does not matter, because
   * only the argument position in get() links the two.
   */
  private final Provider<OneObjectStorage<Set<Integer>>> includedTagsIdsStorageProvider;

  private final Provider<OneObjectStorage<Long>> lastFilterUpdateStorageProvider;

  private final Provider<AudioPlayer> audioPlayerProvider;

  private final Provider<GetPlayerStateUseCase> getPlayerStateUseCaseProvider;

  /**
   * Three providers share the type OneObjectStorage<Boolean>: subtitles state, listen-again and
   * phone-state permission. Their slot in the call inside get() is the only thing that separates
   * them.
   */
  private final Provider<OneObjectStorage<Boolean>> subtitlesStateStorageProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  private final Provider<OneObjectStorage<ListeningMode>> listeningModeStorageProvider;

  private final Provider<OneObjectStorage<Boolean>> listenAgainClickedStorageProvider;

  private final Provider<OneObjectStorage<Boolean>> askedForPhoneStatePermissionStorageProvider;

  public AudioListModule_GetAudioListPresenterFactory(
      AudioListModule module,
      Provider<GetAudioListUseCase> getAudioListUseCaseProvider,
      Provider<OneObjectStorage<DurationRange>> durationRangeStorageProvider,
      Provider<OneObjectStorage<Set<Integer>>> includedTagsIdsStorageProvider,
      Provider<OneObjectStorage<Long>> lastFilterUpdateStorageProvider,
      Provider<AudioPlayer> audioPlayerProvider,
      Provider<GetPlayerStateUseCase> getPlayerStateUseCaseProvider,
      Provider<OneObjectStorage<Boolean>> subtitlesStateStorageProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<OneObjectStorage<ListeningMode>> listeningModeStorageProvider,
      Provider<OneObjectStorage<Boolean>> listenAgainClickedStorageProvider,
      Provider<OneObjectStorage<Boolean>> askedForPhoneStatePermissionStorageProvider) {
    this.module = module;
    this.getAudioListUseCaseProvider = getAudioListUseCaseProvider;
    this.durationRangeStorageProvider = durationRangeStorageProvider;
    this.includedTagsIdsStorageProvider = includedTagsIdsStorageProvider;
    this.lastFilterUpdateStorageProvider = lastFilterUpdateStorageProvider;
    this.audioPlayerProvider = audioPlayerProvider;
    this.getPlayerStateUseCaseProvider = getPlayerStateUseCaseProvider;
    this.subtitlesStateStorageProvider = subtitlesStateStorageProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.listeningModeStorageProvider = listeningModeStorageProvider;
    this.listenAgainClickedStorageProvider = listenAgainClickedStorageProvider;
    this.askedForPhoneStatePermissionStorageProvider = askedForPhoneStatePermissionStorageProvider;
  }

  @Override
  public AudioListPresenter get() {
    // Each provider's get() runs exactly once per call here, left to right in the module method's
    // parameter order. Since the module's methods are unscoped, the use cases and storages passed
    // in may themselves be newly built for this presenter.
    AudioListPresenter provided = module.getAudioListPresenter(getAudioListUseCaseProvider.get(), durationRangeStorageProvider.get(), includedTagsIdsStorageProvider.get(), lastFilterUpdateStorageProvider.get(), audioPlayerProvider.get(), getPlayerStateUseCaseProvider.get(), subtitlesStateStorageProvider.get(), analyticsManagerProvider.get(), listeningModeStorageProvider.get(), listenAgainClickedStorageProvider.get(), askedForPhoneStatePermissionStorageProvider.get());
    // If the module method returned null, this throws a NullPointerException carrying the message,
    // so callers never receive a null presenter.
    return Preconditions.checkNotNull(provided, "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static entry point that simply calls the constructor with the same arguments and returns the
   * result typed as Factory<AudioListPresenter>.
   */
  public static Factory<AudioListPresenter> create(AudioListModule module, Provider<GetAudioListUseCase> getAudioListUseCaseProvider, Provider<OneObjectStorage<DurationRange>> durationRangeStorageProvider, Provider<OneObjectStorage<Set<Integer>>> includedTagsIdsStorageProvider, Provider<OneObjectStorage<Long>> lastFilterUpdateStorageProvider, Provider<AudioPlayer> audioPlayerProvider, Provider<GetPlayerStateUseCase> getPlayerStateUseCaseProvider, Provider<OneObjectStorage<Boolean>> subtitlesStateStorageProvider, Provider<AnalyticsManager> analyticsManagerProvider, Provider<OneObjectStorage<ListeningMode>> listeningModeStorageProvider, Provider<OneObjectStorage<Boolean>> listenAgainClickedStorageProvider, Provider<OneObjectStorage<Boolean>> askedForPhoneStatePermissionStorageProvider) {
    return new AudioListModule_GetAudioListPresenterFactory(module, getAudioListUseCaseProvider, durationRangeStorageProvider, includedTagsIdsStorageProvider, lastFilterUpdateStorageProvider, audioPlayerProvider, getPlayerStateUseCaseProvider, subtitlesStateStorageProvider, analyticsManagerProvider, listeningModeStorageProvider, listenAgainClickedStorageProvider, askedForPhoneStatePermissionStorageProvider);
  }
}

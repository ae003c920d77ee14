/*
 * Asks its SharedPreferences provider for an instance on every get call and passes it straight to
 * the module method, keeping no storage between calls.
 */
package velbeno.listening.modules.AudioFiles.di;

import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import velbeno.listening.common.storages.OneObjectStorage;
import velbeno.listening.modules.AudioFiles.model.ListeningMode;

/**
 * Supplies a OneObjectStorage<ListeningMode> from provideListeningModeStorage, built over
 * SharedPreferences. The player presenter and exercises use case factories take a storage of this
 * same value type.
 */
public final class AudioListModule_ProvideListeningModeStorageFactory implements Factory<OneObjectStorage<ListeningMode>> {
  private final AudioListModule module;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public AudioListModule_ProvideListeningModeStorageFactory(
      AudioListModule module,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    this.module = module;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public OneObjectStorage<ListeningMode> get() {
    // Because the provider is asked inside get, each call works with whatever SharedPreferences
    // instance the provider returns at that moment.
    OneObjectStorage<ListeningMode> oneObjectStorage =
        module.provideListeningModeStorage(sharedPreferencesProvider.get());
    // A null storage from the module throws a NullPointerException with this message, so consumers
    // always get a non-null storage or an exception.
    Preconditions.checkNotNull(
        oneObjectStorage, "Cannot return null from a non-@Nullable @Provides method");
    return oneObjectStorage;
  }

  /**
   * Takes the module and the SharedPreferences provider in the same order as the constructor.
   */
  public static Factory<OneObjectStorage<ListeningMode>> create(
      AudioListModule module,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    return new AudioListModule_ProvideListeningModeStorageFactory(module, sharedPreferencesProvider);
  }
}

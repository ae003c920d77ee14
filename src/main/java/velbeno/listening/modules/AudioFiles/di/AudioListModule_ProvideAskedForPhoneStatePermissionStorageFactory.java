/*
 * Supplies the OneObjectStorage<Boolean> that provideAskedForPhoneStatePermissionStorage builds
 * from an Android SharedPreferences instance. That instance is taken from its provider on each get
 * call.
 */
package velbeno.listening.modules.AudioFiles.di;

import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import velbeno.listening.common.storages.OneObjectStorage;

/**
 * Shares the Factory<OneObjectStorage<Boolean>> type with the subtitles state and listen-again
 * factories in this package, so the type alone does not tell these storages apart.
 */
public final class AudioListModule_ProvideAskedForPhoneStatePermissionStorageFactory implements Factory<OneObjectStorage<Boolean>> {
  private final AudioListModule module;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public AudioListModule_ProvideAskedForPhoneStatePermissionStorageFactory(
      AudioListModule module,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    this.module = module;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public OneObjectStorage<Boolean> get() {
    OneObjectStorage<Boolean> oneObjectStorage =
        module.provideAskedForPhoneStatePermissionStorage(sharedPreferencesProvider.get());
    // A null storage from the module fails here with a NullPointerException and the message.
    Preconditions.checkNotNull(
        oneObjectStorage, "Cannot return null from a non-@Nullable @Provides method");
    return oneObjectStorage;
  }

  public static Factory<OneObjectStorage<Boolean>> create(
      AudioListModule module,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    return new AudioListModule_ProvideAskedForPhoneStatePermissionStorageFactory(module, sharedPreferencesProvider);
  }
}

/*
 * Supplies the included-levels integer-set storage by handing the SharedPreferences from its
 * provider to SettingsModule.provideIncludedLevelsStorage on each get() call. Its result type
 * matches the included-accents factory's, so the module method it calls is the only difference
 * between the two.
 */
package velbeno.listening.modules.Settings.di;

import android.content.SharedPreferences;

import dagger.internal.Factory;

import java.util.Set;

import javax.inject.Provider;

import velbeno.listening.common.storages.OneObjectStorage;

public final class SettingsModule_ProvideIncludedLevelsStorageFactory
    implements Factory<OneObjectStorage<Set<Integer>>> {
  private final SettingsModule module;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  /**
   * Keeps the provider without resolving it.
   */
  public SettingsModule_ProvideIncludedLevelsStorageFactory(
      SettingsModule module, Provider<SharedPreferences> sharedPreferencesProvider) {
    this.module = module;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  /**
   * Resolves SharedPreferences at call time, so each call gets a new storage; a null from the
   * module raises NullPointerException.
   */
  @Override
  public OneObjectStorage<Set<Integer>> get() {
    OneObjectStorage<Set<Integer>> provided =
        module.provideIncludedLevelsStorage(sharedPreferencesProvider.get());
    if (provided == null) {
      throw new NullPointerException(
          "Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  /**
   * Same as calling the constructor.
   */
  public static Factory<OneObjectStorage<Set<Integer>>> create(
      SettingsModule module, Provider<SharedPreferences> sharedPreferencesProvider) {
    return new SettingsModule_ProvideIncludedLevelsStorageFactory(
        module, sharedPreferencesProvider);
  }
}

/*
 * Supplies the reminder time storage by passing the SharedPreferences from its provider to
 * SettingsModule.provideReminderTimeStorage on every get() call.
 */
package velbeno.listening.modules.Settings.di;

import android.content.SharedPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

import velbeno.listening.common.storages.OneObjectStorage;

public final class SettingsModule_ProvideReminderTimeStorageFactory
    implements Factory<OneObjectStorage<Integer>> {
  private final SettingsModule module;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  /**
   * The provider is kept and only called from get().
   */
  public SettingsModule_ProvideReminderTimeStorageFactory(
      SettingsModule module, Provider<SharedPreferences> sharedPreferencesProvider) {
    this.module = module;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  /**
   * Each call produces a new Integer storage over the same key; a null from the module raises
   * NullPointerException.
   */
  @Override
  public OneObjectStorage<Integer> get() {
    OneObjectStorage<Integer> provided =
        module.provideReminderTimeStorage(sharedPreferencesProvider.get());
    if (provided == null) {
      throw new NullPointerException(
          "Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  /**
   * Does the same as the constructor.
   */
  public static Factory<OneObjectStorage<Integer>> create(
      SettingsModule module, Provider<SharedPreferences> sharedPreferencesProvider) {
    return new SettingsModule_ProvideReminderTimeStorageFactory(
        module, sharedPreferencesProvider);
  }
}

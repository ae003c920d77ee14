/*
 * Supplies the reminder day-of-week storage by passing the SharedPreferences from its provider to
 * SettingsModule.provideDayOfWeekForRemindStorage on each request.
 */
package velbeno.listening.modules.Settings.di;

import android.content.SharedPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

import velbeno.listening.common.storages.OneObjectStorage;
import velbeno.listening.modules.Settings.model.DayOfWeekForRemind;

public final class SettingsModule_ProvideDayOfWeekForRemindStorageFactory
    implements Factory<OneObjectStorage<DayOfWeekForRemind>> {
  private final SettingsModule module;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  /**
   * Keeps the provider unresolved until get() runs.
   */
  public SettingsModule_ProvideDayOfWeekForRemindStorageFactory(
      SettingsModule module, Provider<SharedPreferences> sharedPreferencesProvider) {
    this.module = module;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  /**
   * Each call fetches SharedPreferences again and returns a new storage over the same key; a null
   * storage becomes a NullPointerException.
   */
  @Override
  public OneObjectStorage<DayOfWeekForRemind> get() {
    OneObjectStorage<DayOfWeekForRemind> provided =
        module.provideDayOfWeekForRemindStorage(sharedPreferencesProvider.get());
    if (provided == null) {
      throw new NullPointerException(
          "Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  /**
   * Same result as the constructor.
   */
  public static Factory<OneObjectStorage<DayOfWeekForRemind>> create(
      SettingsModule module, Provider<SharedPreferences> sharedPreferencesProvider) {
    return new SettingsModule_ProvideDayOfWeekForRemindStorageFactory(
        module, sharedPreferencesProvider);
  }
}

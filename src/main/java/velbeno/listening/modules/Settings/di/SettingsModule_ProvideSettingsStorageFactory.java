/*
 * Supplies the Gson-backed storage for the whole settings object. It takes SharedPreferences and
 * Gson from their providers and passes them to SettingsModule.provideSettingsStorage each time
 * get() is called.
 */
package velbeno.listening.modules.Settings.di;

import android.content.SharedPreferences;

import com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;

import velbeno.listening.common.storages.OneObjectStorage;
import velbeno.listening.modules.Settings.model.SettingsObject;

public final class SettingsModule_ProvideSettingsStorageFactory
    implements Factory<OneObjectStorage<SettingsObject>> {
  private final SettingsModule module;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private final Provider<Gson> gsonProvider;

  /**
   * Holds both providers unresolved; neither SharedPreferences nor Gson is requested until get()
   * runs.
   */
  public SettingsModule_ProvideSettingsStorageFactory(
      SettingsModule module,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<Gson> gsonProvider) {
    this.module = module;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.gsonProvider = gsonProvider;
  }

  /**
   * SharedPreferences is fetched before Gson, matching the module method's parameter order; a null
   * result becomes a NullPointerException.
   */
  @Override
  public OneObjectStorage<SettingsObject> get() {
    OneObjectStorage<SettingsObject> provided =
        module.provideSettingsStorage(sharedPreferencesProvider.get(), gsonProvider.get());
    if (provided == null) {
      throw new NullPointerException(
          "Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  /**
   * Static equivalent of the constructor.
   */
  public static Factory<OneObjectStorage<SettingsObject>> create(
      SettingsModule module,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<Gson> gsonProvider) {
    return new SettingsModule_ProvideSettingsStorageFactory(
        module, sharedPreferencesProvider, gsonProvider);
  }
}

/*
 * Supplies the last-filter-update storage by calling
 * SettingsModule.provideLastFilterUpdateStorage. That method needs no other dependencies, so the
 * factory holds only the module.
 */
package velbeno.listening.modules.Settings.di;

import dagger.internal.Factory;

import velbeno.listening.common.storages.OneObjectStorage;

public final class SettingsModule_ProvideLastFilterUpdateStorageFactory
    implements Factory<OneObjectStorage<Long>> {
  private final SettingsModule module;

  public SettingsModule_ProvideLastFilterUpdateStorageFactory(SettingsModule module) {
    this.module = module;
  }

  /**
   * Each call returns whatever new in-memory storage the module method builds; a null becomes a
   * NullPointerException.
   */
  @Override
  public OneObjectStorage<Long> get() {
    OneObjectStorage<Long> provided = module.provideLastFilterUpdateStorage();
    if (provided == null) {
      throw new NullPointerException(
          "Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<OneObjectStorage<Long>> create(SettingsModule module) {
    return new SettingsModule_ProvideLastFilterUpdateStorageFactory(module);
  }
}

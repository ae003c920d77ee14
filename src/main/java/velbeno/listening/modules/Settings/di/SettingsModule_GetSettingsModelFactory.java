/*
 * Builds the settings use case on request by pulling each of eight dependencies from its provider
 * and passing them to SettingsModule.getSettingsModel. The factory only holds the module and the
 * providers and keeps no result between calls. Because getSettingsModel constructs a new object
 * each time, every get() yields a new use case. A null result from the module method becomes a
 * NullPointerException rather than reaching the caller.
 */
package velbeno.listening.modules.Settings.di;

import dagger.internal.Factory;

import java.util.Set;

import javax.inject.Provider;

import velbeno.listening.common.storages.OneObjectStorage;
import velbeno.listening.modules.Settings.GetAndSaveSettingsUseCase;
import velbeno.listening.modules.Settings.model.DayOfWeekForRemind;
import velbeno.listening.modules.Settings.model.SettingsObject;
import velbeno.listening.network.ListeningApi;

public final class SettingsModule_GetSettingsModelFactory implements Factory<GetAndSaveSettingsUseCase> {
  /**
   * Module instance whose getSettingsModel method does the actual construction.
   */
  private final SettingsModule module;

  private final Provider<ListeningApi> listeningApiProvider;

  private final Provider<OneObjectStorage<SettingsObject>> settingsStorageProvider;

  private final Provider<OneObjectStorage<Boolean>> reminderEnabledStorageProvider;

  private final Provider<OneObjectStorage<DayOfWeekForRemind>> dayOfWeekForRemindStorageProvider;

  private final Provider<OneObjectStorage<Integer>> reminderTimeStorageProvider;

  /**
   * Provider for the in-memory last-filter-update storage; it sits before the set storages here,
   * and getSettingsModel reorders it when calling the use case constructor.
   */
  private final Provider<OneObjectStorage<Long>> lastFilterUpdateStorageProvider;

  /**
   * The accents and levels providers have the same type, so only their position tells them apart;
   * swapping them in the constructor or in create() compiles without error.
   */
  private final Provider<OneObjectStorage<Set<Integer>>> includedAccentsStorageProvider;

  private final Provider<OneObjectStorage<Set<Integer>>> includedLevelsStorageProvider;

  /**
   * Stores the providers without calling any of them; no dependency is built until get() runs.
   */
  public SettingsModule_GetSettingsModelFactory(
      SettingsModule module,
      Provider<ListeningApi> listeningApiProvider,
      Provider<OneObjectStorage<SettingsObject>> settingsStorageProvider,
      Provider<OneObjectStorage<Boolean>> reminderEnabledStorageProvider,
      Provider<OneObjectStorage<DayOfWeekForRemind>> dayOfWeekForRemindStorageProvider,
      Provider<OneObjectStorage<Integer>> reminderTimeStorageProvider,
      Provider<OneObjectStorage<Long>> lastFilterUpdateStorageProvider,
      Provider<OneObjectStorage<Set<Integer>>> includedAccentsStorageProvider,
      Provider<OneObjectStorage<Set<Integer>>> includedLevelsStorageProvider) {
    this.module = module;
    this.listeningApiProvider = listeningApiProvider;
    this.settingsStorageProvider = settingsStorageProvider;
    this.reminderEnabledStorageProvider = reminderEnabledStorageProvider;
    this.dayOfWeekForRemindStorageProvider = dayOfWeekForRemindStorageProvider;
    this.reminderTimeStorageProvider = reminderTimeStorageProvider;
    this.lastFilterUpdateStorageProvider = lastFilterUpdateStorageProvider;
    this.includedAccentsStorageProvider = includedAccentsStorageProvider;
    this.includedLevelsStorageProvider = includedLevelsStorageProvider;
  }

  /**
   * Calls every provider once, in parameter order, since Java evaluates arguments left to right.
   * Each storage provider may therefore build a fresh storage on every call.
   */
  @Override
  public GetAndSaveSettingsUseCase get() {
    GetAndSaveSettingsUseCase provided =
        module.getSettingsModel(
            listeningApiProvider.get(),
            settingsStorageProvider.get(),
            reminderEnabledStorageProvider.get(),
            dayOfWeekForRemindStorageProvider.get(),
            reminderTimeStorageProvider.get(),
            lastFilterUpdateStorageProvider.get(),
            includedAccentsStorageProvider.get(),
            includedLevelsStorageProvider.get());
    // Keeps the rule that this binding is never null: a null from the module method fails here
    // instead of being handed on.
    if (provided == null) {
      throw new NullPointerException(
          "Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  /**
   * Static shortcut that gives the same result as the constructor, with the same argument order.
   */
  public static Factory<GetAndSaveSettingsUseCase> create(
      SettingsModule module,
      Provider<ListeningApi> listeningApiProvider,
      Provider<OneObjectStorage<SettingsObject>> settingsStorageProvider,
      Provider<OneObjectStorage<Boolean>> reminderEnabledStorageProvider,
      Provider<OneObjectStorage<DayOfWeekForRemind>> dayOfWeekForRemindStorageProvider,
      Provider<OneObjectStorage<Integer>> reminderTimeStorageProvider,
      Provider<OneObjectStorage<Long>> lastFilterUpdateStorageProvider,
      Provider<OneObjectStorage<Set<Integer>>> includedAccentsStorageProvider,
      Provider<OneObjectStorage<Set<Integer>>> includedLevelsStorageProvider) {
    return new SettingsModule_GetSettingsModelFactory(
        module,
        listeningApiProvider,
        settingsStorageProvider,
        reminderEnabledStorageProvider,
        dayOfWeekForRemindStorageProvider,
        reminderTimeStorageProvider,
        lastFilterUpdateStorageProvider,
        includedAccentsStorageProvider,
        includedLevelsStorageProvider);
  }
}

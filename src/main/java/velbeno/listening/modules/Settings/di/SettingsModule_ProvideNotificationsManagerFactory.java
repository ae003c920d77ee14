/*
 * Supplies the notifications manager by taking the Android context and the reminder enabled, day
 * and time storages from their providers and passing them to
 * SettingsModule.provideNotificationsManager. The three storage providers have the same types the
 * use case factory uses, so the manager and the use case work over the same preference keys.
 */
package velbeno.listening.modules.Settings.di;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import velbeno.listening.common.storages.OneObjectStorage;
import velbeno.listening.modules.Settings.model.DayOfWeekForRemind;
import velbeno.listening.modules.Settings.notifications.NotificationsManager;

public final class SettingsModule_ProvideNotificationsManagerFactory
    implements Factory<NotificationsManager> {
  private final SettingsModule module;

  private final Provider<Context> contextProvider;

  private final Provider<OneObjectStorage<Boolean>> reminderEnabledStorageProvider;

  private final Provider<OneObjectStorage<DayOfWeekForRemind>> dayOfWeekForRemindStorageProvider;

  private final Provider<OneObjectStorage<Integer>> reminderTimeStorageProvider;

  /**
   * Saves the module and the four providers without calling any of them.
   */
  public SettingsModule_ProvideNotificationsManagerFactory(
      SettingsModule module,
      Provider<Context> contextProvider,
      Provider<OneObjectStorage<Boolean>> reminderEnabledStorageProvider,
      Provider<OneObjectStorage<DayOfWeekForRemind>> dayOfWeekForRemindStorageProvider,
      Provider<OneObjectStorage<Integer>> reminderTimeStorageProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.reminderEnabledStorageProvider = reminderEnabledStorageProvider;
    this.dayOfWeekForRemindStorageProvider = dayOfWeekForRemindStorageProvider;
    this.reminderTimeStorageProvider = reminderTimeStorageProvider;
  }

  /**
   * Resolves the context first, then the enabled, day and time storages in that order, which
   * matches the manager's constructor. A null manager becomes a NullPointerException.
   */
  @Override
  public NotificationsManager get() {
    NotificationsManager provided =
        module.provideNotificationsManager(
            contextProvider.get(),
            reminderEnabledStorageProvider.get(),
            dayOfWeekForRemindStorageProvider.get(),
            reminderTimeStorageProvider.get());
    if (provided == null) {
      throw new NullPointerException(
          "Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  /**
   * Same as the constructor, with identical argument order.
   */
  public static Factory<NotificationsManager> create(
      SettingsModule module,
      Provider<Context> contextProvider,
      Provider<OneObjectStorage<Boolean>> reminderEnabledStorageProvider,
      Provider<OneObjectStorage<DayOfWeekForRemind>> dayOfWeekForRemindStorageProvider,
      Provider<OneObjectStorage<Integer>> reminderTimeStorageProvider) {
    return new SettingsModule_ProvideNotificationsManagerFactory(
        module,
        contextProvider,
        reminderEnabledStorageProvider,
        dayOfWeekForRemindStorageProvider,
        reminderTimeStorageProvider);
  }
}

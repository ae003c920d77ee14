/*
 * Supplies the settings presenter by taking the use case and the notifications manager from their
 * providers and passing both to SettingsModule.getSettingsPresenter, with nothing cached between
 * calls.
 */
package velbeno.listening.modules.Settings.di;

import dagger.internal.Factory;

import javax.inject.Provider;

import velbeno.listening.modules.Settings.GetAndSaveSettingsUseCase;
import velbeno.listening.modules.Settings.SettingsPresenter;
import velbeno.listening.modules.Settings.notifications.NotificationsManager;

public final class SettingsModule_GetSettingsPresenterFactory
    implements Factory<SettingsPresenter> {
  private final SettingsModule module;

  private final Provider<GetAndSaveSettingsUseCase> getAndSaveSettingsUseCaseProvider;

  private final Provider<NotificationsManager> notificationsManagerProvider;

  /**
   * Only stores the providers; the use case and the manager are built when get() is called.
   */
  public SettingsModule_GetSettingsPresenterFactory(
      SettingsModule module,
      Provider<GetAndSaveSettingsUseCase> getAndSaveSettingsUseCaseProvider,
      Provider<NotificationsManager> notificationsManagerProvider) {
    this.module = module;
    this.getAndSaveSettingsUseCaseProvider = getAndSaveSettingsUseCaseProvider;
    this.notificationsManagerProvider = notificationsManagerProvider;
  }

  /**
   * The use case provider is called before the notifications manager provider, and a null
   * presenter from the module ends in a NullPointerException.
   */
  @Override
  public SettingsPresenter get() {
    SettingsPresenter provided =
        module.getSettingsPresenter(
            getAndSaveSettingsUseCaseProvider.get(), notificationsManagerProvider.get());
    if (provided == null) {
      throw new NullPointerException(
          "Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  /**
   * Equivalent to calling the constructor with the same arguments.
   */
  public static Factory<SettingsPresenter> create(
      SettingsModule module,
      Provider<GetAndSaveSettingsUseCase> getAndSaveSettingsUseCaseProvider,
      Provider<NotificationsManager> notificationsManagerProvider) {
    return new SettingsModule_GetSettingsPresenterFactory(
        module, getAndSaveSettingsUseCaseProvider, notificationsManagerProvider);
  }
}

/*
 * Screen contract with loading, content and error states plus three presenter-driven actions.
 */
package velbeno.listening.modules.Settings;

import velbeno.listening.modules.Settings.model.SettingsAndAdditionalData;
import velbeno.mvp_base.lce.LceView;

public interface SettingsView extends LceView<SettingsAndAdditionalData> {
    void writeToDevelopers();

    void hideNotificationPanel();

    void showNotificationPanel();
}

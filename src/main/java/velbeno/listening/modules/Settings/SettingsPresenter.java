/*
 * Handles the settings screen's user actions and loads its data through LcePresenter with
 * GetAndSaveSettingsUseCase as the main use case. Accent and level choices are only stored.
 * Reminder changes are stored and then handed to NotificationsManager to reapply. The view is told
 * separately to show or hide the notification panel.
 */
package velbeno.listening.modules.Settings;

import java.util.Set;

import velbeno.listening.modules.Settings.model.DayOfWeekForRemind;
import velbeno.listening.modules.Settings.model.SettingsAndAdditionalData;
import velbeno.listening.modules.Settings.notifications.NotificationsManager;
import velbeno.mvp_base.lce.LcePresenter;

public class SettingsPresenter extends LcePresenter<SettingsAndAdditionalData, Void,
        GetAndSaveSettingsUseCase, SettingsView> {

    private NotificationsManager notificationsManager;

    public SettingsPresenter(
            GetAndSaveSettingsUseCase getAndSaveSettingsUseCase,
            NotificationsManager notificationsManager) {
        super(getAndSaveSettingsUseCase);
        this.notificationsManager = notificationsManager;
    }

    public void onWriteDevelopersClick() {
        notifyView(SettingsView::writeToDevelopers);
    }

    /**
     * Stores the set as given, with no notification update, unlike the reminder handlers below.
     */
    public void onAccentState(Set<Integer> accents) {
        mainUseCase.setAccents(accents);
    }

    public void onLevelState(Set<Integer> levels) {
        mainUseCase.setLevels(levels);
    }

    public void onRemainderEnabledSwitched(boolean isChecked) {
        // The new value is stored before applyCurrentSettings runs, so the reapply comes after the
        // change.
        mainUseCase.setRemainderEnabled(isChecked);
        notificationsManager.applyCurrentSettings();

        notifyView(view -> {
            if (isChecked) {
                view.showNotificationPanel();
            } else {
                view.hideNotificationPanel();
            }
        });
    }

    public void onReminderDaySelected(int position) {
        // The spinner position indexes the enum constants in declaration order, so position 0
        // picks the first constant; the spinner's items must follow that order, and a position
        // past the end throws ArrayIndexOutOfBoundsException.
        mainUseCase.setDayOfWeekForRemind(DayOfWeekForRemind.values()[position]);
        notificationsManager.applyCurrentSettings();
    }

    public void onReminderTimeSelected(String time) {
        mainUseCase.setRemindTime(time);
        notificationsManager.applyCurrentSettings();
    }
}

/*
 * Declares how the settings screen's objects are built for injection: a presenter over a settings
 * use case and a notifications manager, and the single-value storages both of them read and write.
 * Most storages wrap SharedPreferences under fixed key names. The last-filter-update storage is
 * instead an in-memory object that takes no preferences. The use case and the notifications
 * manager each receive the reminder enabled, day and time storages, so both work over the same
 * three preference keys. None of the methods carries a scope annotation.
 */
package velbeno.listening.modules.Settings.di;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import dagger.Module;
import dagger.Provides;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Set;

import velbeno.listening.common.storages.BooleanSharedPreferencesStorage;
import velbeno.listening.common.storages.EnumSharedPreferencesStorage;
import velbeno.listening.common.storages.GsonSharedPreferencesStorage;
import velbeno.listening.common.storages.InMemoryObjectStorage;
import velbeno.listening.common.storages.IntSetSharedPreferencesStorage;
import velbeno.listening.common.storages.IntegerSharedPreferencesStorage;
import velbeno.listening.common.storages.OneObjectStorage;
import velbeno.listening.modules.Settings.GetAndSaveSettingsUseCase;
import velbeno.listening.modules.Settings.SettingsPresenter;
import velbeno.listening.modules.Settings.model.DayOfWeekForRemind;
import velbeno.listening.modules.Settings.model.SettingsObject;
import velbeno.listening.modules.Settings.notifications.NotificationsManager;
import velbeno.listening.network.ListeningApi;

@Module
public class SettingsModule {

    /**
     * Stores the whole settings object as one value under the "settings" key, using the injected
     * Gson to convert it; renaming the key leaves anything saved under the old name unread.
     */
    @Provides
    OneObjectStorage<SettingsObject> provideSettingsStorage(SharedPreferences preferences, Gson gson) {
        return new GsonSharedPreferencesStorage<>(preferences, gson, "settings", SettingsObject.class);
    }


    /**
     * Hands the use case the RxJava main-thread scheduler first and the IO scheduler second,
     * followed by the storages and the API. The arguments go in by position and in a different
     * order from this method's own parameters: the last-filter-update storage is passed after the
     * two integer-set storages. The accents and levels storages share one type, so swapping them
     * would still compile and would mix up the two filters.
     */
    @Provides
    GetAndSaveSettingsUseCase getSettingsModel(ListeningApi api,
                                               OneObjectStorage<SettingsObject> settingsStorage,
                                               OneObjectStorage<Boolean> reminderEnabledStorage,
                                               OneObjectStorage<DayOfWeekForRemind> dayOfWeekForRemindStorage,
                                               OneObjectStorage<Integer> reminderTimeStorage,
                                               OneObjectStorage<Long> lastFilterUpdateStorage,
                                               OneObjectStorage<Set<Integer>> includedAccentsStorage,
                                               OneObjectStorage<Set<Integer>> includedLevelsStorage) {
        return new GetAndSaveSettingsUseCase(
                AndroidSchedulers.mainThread(),
                Schedulers.io(),
                settingsStorage,
                reminderEnabledStorage,
                dayOfWeekForRemindStorage,
                reminderTimeStorage,
                includedAccentsStorage,
                includedLevelsStorage,
                lastFilterUpdateStorage,
                api
        );
    }

    /**
     * The presenter receives no storages directly, only the use case and the notifications
     * manager.
     */
    @Provides
    SettingsPresenter getSettingsPresenter(GetAndSaveSettingsUseCase getSettingsUseCase, NotificationsManager notificationsManager) {
        return new SettingsPresenter(getSettingsUseCase, notificationsManager);
    }

    /**
     * Unlike every other storage here, this one takes no SharedPreferences; each call makes a new
     * in-memory storage.
     */
    @Provides
    OneObjectStorage<Long> provideLastFilterUpdateStorage() {
        return new InMemoryObjectStorage<>();
    }

    /**
     * Keeps the reminder day under "notification_day_of_week", passing the enum class to the
     * storage.
     */
    @Provides
    OneObjectStorage<DayOfWeekForRemind> provideDayOfWeekForRemindStorage(SharedPreferences sharedPreferences) {
        return new EnumSharedPreferencesStorage<>(
                sharedPreferences,
                "notification_day_of_week",
                DayOfWeekForRemind.class
        );
    }

    /**
     * Keeps the reminder on/off flag under the key "remainder_enabled" exactly as spelled;
     * changing the key here leaves a flag saved under the old name unread.
     */
    @Provides
    OneObjectStorage<Boolean> provideReminderEnabledStorage(SharedPreferences sharedPreferences) {
        return new BooleanSharedPreferencesStorage(
                sharedPreferences,
                "remainder_enabled"
        );
    }

    /**
     * Keeps the reminder time as an integer under "reminder_time".
     */
    @Provides
    OneObjectStorage<Integer> provideReminderTimeStorage(SharedPreferences sharedPreferences) {
        return new IntegerSharedPreferencesStorage(
                sharedPreferences,
                "reminder_time"
        );
    }

    /**
     * Stores an integer set under "included_accents"; it has the same type as the levels storage
     * below, and only the key differs.
     */
    @Provides
    OneObjectStorage<Set<Integer>> provideIncludedAccentsStorage(SharedPreferences sharedPreferences) {
        return new IntSetSharedPreferencesStorage(
                sharedPreferences,
                "included_accents"
        );
    }

    /**
     * Stores an integer set under "included_levels".
     */
    @Provides
    OneObjectStorage<Set<Integer>> provideIncludedLevelsStorage(SharedPreferences sharedPreferences) {
        return new IntSetSharedPreferencesStorage(
                sharedPreferences,
                "included_levels"
        );
    }

    /**
     * Builds the notifications manager over the Android context and the same three reminder
     * storages the use case gets, so both read the reminder flag, day and time from the same keys.
     */
    @Provides
    NotificationsManager provideNotificationsManager(Context context,
                                                     OneObjectStorage<Boolean> reminderEnabledStorage,
                                                     OneObjectStorage<DayOfWeekForRemind> dayOfWeekForRemindStorage,
                                                     OneObjectStorage<Integer> reminderTimeStorage) {
        return new NotificationsManager(
                context,
                reminderEnabledStorage,
                dayOfWeekForRemindStorage,
                reminderTimeStorage
        );
    }
}

/*
 * Builds the settings screen data by combining a SettingsObject, assembled from several storages,
 * with the level and accent lists fetched from ListeningApi. The setters then change one setting
 * at a time: each updates the in-memory SettingsObject inside the base class's data and writes the
 * same value back to its storage. Accent and level changes also record the current time in the
 * last filter update storage. Every setter dereferences data directly, so it must hold a result
 * before any setter runs.
 */
package velbeno.listening.modules.Settings;

import io.reactivex.Observable;
import io.reactivex.Scheduler;

import java.util.Set;

import velbeno.listening.common.storages.OneObjectStorage;
import velbeno.listening.modules.Settings.model.DayOfWeekForRemind;
import velbeno.listening.modules.Settings.model.SettingsAndAdditionalData;
import velbeno.listening.modules.Settings.model.SettingsObject;
import velbeno.listening.network.ListeningApi;

import various.apps.rx_usecases.SerialUseCase;

/**
 * Загрузить настройки, сохранить изменения настроек.
 * Настройки берутся из хранилищ, уровни и акценты - из сети.
 * Сохранение вносимых изменений происходит сразу в хранилища.
 */
public class GetAndSaveSettingsUseCase extends SerialUseCase<SettingsAndAdditionalData, Void> {
    private ListeningApi listeningApi;

    private OneObjectStorage<SettingsObject> settingsStorage;
    private OneObjectStorage<Boolean> remainderEnabledStorage;
    private OneObjectStorage<DayOfWeekForRemind> dayOfWeekForRemindStorage;
    private OneObjectStorage<Integer> reminderTimeStorage;
    private OneObjectStorage<Set<Integer>> includedAccentsStorage;
    private OneObjectStorage<Set<Integer>> includedLevelsStorage;
    private OneObjectStorage<Long> lastFilterUpdateStorage;

    public GetAndSaveSettingsUseCase(
            Scheduler targetScheduler,
            Scheduler processScheduler,

            OneObjectStorage<SettingsObject> settingsStorage,
            OneObjectStorage<Boolean> remainderEnabledStorage,
            OneObjectStorage<DayOfWeekForRemind> dayOfWeekForRemindStorage,
            OneObjectStorage<Integer> reminderTimeStorage,
            OneObjectStorage<Set<Integer>> includedAccentsStorage,
            OneObjectStorage<Set<Integer>> includedLevelsStorage,
            OneObjectStorage<Long> lastFilterUpdateStorage,

            ListeningApi listeningApi
    ) {
        super(targetScheduler, processScheduler);
        this.settingsStorage = settingsStorage;
        this.remainderEnabledStorage = remainderEnabledStorage;
        this.dayOfWeekForRemindStorage = dayOfWeekForRemindStorage;
        this.lastFilterUpdateStorage = lastFilterUpdateStorage;
        this.reminderTimeStorage = reminderTimeStorage;
        this.includedAccentsStorage = includedAccentsStorage;
        this.includedLevelsStorage = includedLevelsStorage;
        this.listeningApi = listeningApi;
    }

    @Override
    protected Observable<SettingsAndAdditionalData> getObservable(Void params) {
        // combineLatest emits only after all three sources have emitted at least once, and then
        // again on any later emission. Each emission wraps the settings object together with the
        // plain level and accent lists.
        return Observable.combineLatest(
                getSettingsObjectObservable(),

                listeningApi.getLevels(),
                listeningApi.getAccents(),

                (settingsObject, levels, accents) ->
                        new SettingsAndAdditionalData(
                                settingsObject, levels.levelList, accents.accentList
                        )
        );
    }

    /**
     * Сформировать из отдельных полученных из хранилищ значений объект SettingsObject
     * @return SettingsObject или пустой объект, если в настройках нет ещё ничего
     */
    private Observable<SettingsObject> getSettingsObjectObservable() {
        /** Конструкция создания объекта из значений хранилищ, так как пока настроек может и не быть*/
        return Observable.fromCallable(() -> {
            // Starts from a default SettingsObject and overwrites only the fields whose storage
            // returns a non-null value. On a first launch with empty storages, every field keeps
            // its SettingsObject default.
            SettingsObject settings = new SettingsObject();

            Boolean remainderOn = remainderEnabledStorage.get();
            if (remainderOn != null) settings.setRemainderOn(remainderOn);

            DayOfWeekForRemind dayOfWeekForRemind = dayOfWeekForRemindStorage.get();
            if (dayOfWeekForRemind != null) settings.setDayOfWeekForRemind(dayOfWeekForRemind);

            Integer remindTimeMinute = reminderTimeStorage.get();
            if (remindTimeMinute != null) settings.setRemindTimeMinutesOfDay(remindTimeMinute);

            Set<Integer> accentsIds = includedAccentsStorage.get();
            if (accentsIds != null) settings.setIncludedAccentsIds(accentsIds);

            Set<Integer> levelsIds = includedLevelsStorage.get();
            if (levelsIds != null) settings.setIncludedLevelsIds(levelsIds);

            return settings;
        });
    }

    /** Выбрать время напоминания в формате HH:mm*/
    public void setRemindTime(String timeString) {
        // For "10:41" this gives 10 * 60 + 41 = 641.
        int minutesOfDay = timeStringToMinutesOfDay(timeString);
        data.getSettingsObject().setRemindTimeMinutesOfDay(minutesOfDay);
        reminderTimeStorage.put(minutesOfDay);
    }

    /** Изменить выбор акцентов
     * @param selectedIds включенные в фильтр идентификаторы*/
    public void setAccents(Set<Integer> selectedIds) {
        // The SettingsObject applies the selection first. Its resulting id set, not the raw
        // argument, is what gets stored, so storage and memory hold the same value.
        data.getSettingsObject().setAccentsState(selectedIds);
        includedAccentsStorage.put(data.getSettingsObject().getIncludedAccentsIds());
        // Runs after the storage write, so the timestamp is set only once the new filter is saved.
        onFilterUpdated();
    }

    /** Изменить выбор уровней
     * @param selectedIds включенные в фильтр идентификаторы*/
    public void setLevels(Set<Integer> selectedIds) {
        data.getSettingsObject().setLevelsState(selectedIds);
        includedLevelsStorage.put(data.getSettingsObject().getIncludedLevelsIds());
        onFilterUpdated();
    }

    /**
     *
     * @param timeString строкой вида "10:41"
     * @return "значение часа * 60" + "значение минут"
     */
    private int timeStringToMinutesOfDay(String timeString) {
        // Only the hour and minute parts at indexes 0 and 1 are used. A missing or non-numeric
        // hour part throws from parseInt here.
        String[] splittedByTwoDots = timeString.split(":");

        int hoursAsMinutes = Integer.parseInt(splittedByTwoDots[0]) * 60;
        String minutesString = "";
        int minutes = 0;
        try {
            minutesString = splittedByTwoDots[1];
            minutes = Integer.parseInt(minutesString);
        } catch (Exception e) {
            minutes = Integer.parseInt(minutesString.substring(1, 2));
        }

        // For example, "07:05" gives 420 + 5 = 425, the number of minutes since midnight.
        return hoursAsMinutes + minutes;
    }

    public void setRemainderEnabled(boolean state) {
        data.getSettingsObject().setRemainderOn(state);
        remainderEnabledStorage.put(state);
    }

    public void setDayOfWeekForRemind(DayOfWeekForRemind dayOfWeekForRemind) {
        data.getSettingsObject().setDayOfWeekForRemind(dayOfWeekForRemind);
        dayOfWeekForRemindStorage.put(dayOfWeekForRemind);
    }

    private void onFilterUpdated() {
        // Stores wall-clock milliseconds; only setAccents and setLevels call this, so reminder
        // changes leave the timestamp alone.
        lastFilterUpdateStorage.put(System.currentTimeMillis());
    }
}

/*
 * Schedules or cancels a repeating daily alarm that broadcasts to NotificationReceiver, driven by
 * three stored reminder preferences: the enabled flag, the day rule and the time in minutes of
 * day. applyCurrentSettings always cancels the existing alarm first, then registers a new one at
 * the stored time only if the reminder is enabled and all three values are present. The alarm
 * repeats daily. isItRightDayForReminder separately decides whether today matches the day rule,
 * using a static map from each rule to Joda day-of-week numbers.
 */
package velbeno.listening.modules.Settings.notifications;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.joda.time.DateTimeConstants;
import org.joda.time.LocalDate;
import org.joda.time.LocalDateTime;

import velbeno.listening.common.storages.OneObjectStorage;
import velbeno.listening.modules.Settings.model.DayOfWeekForRemind;

public class NotificationsManager {

    /**
     * Used both to build the broadcast Intent and to look up the AlarmManager system service.
     */
    private Context context;

    /**
     * Read fresh on each call, never cached, so values saved to storage take effect at the next
     * applyCurrentSettings or isItRightDayForReminder.
     */
    private OneObjectStorage<Boolean> remainderEnabledStorage;
    private OneObjectStorage<DayOfWeekForRemind> dayOfWeekForRemindStorage;
    private OneObjectStorage<Integer> reminderTimeStorage;

    // Joda day-of-week numbers on which each reminder setting applies
    private static Map<DayOfWeekForRemind, Set<Integer>> remindSettingsToAppropriateDays = new HashMap<>();
    static {
        {
            // EVERY_DAY maps to all seven Joda constants, MONDAY = 1 through SUNDAY = 7. Each of
            // the ten enum values gets an entry below, so lookup with a non-null rule never
            // returns null.
            Set<Integer> appropriateDays =  new HashSet<>();
            appropriateDays.add(DateTimeConstants.MONDAY);
            appropriateDays.add(DateTimeConstants.TUESDAY);
            appropriateDays.add(DateTimeConstants.WEDNESDAY);
            appropriateDays.add(DateTimeConstants.THURSDAY);
            appropriateDays.add(DateTimeConstants.FRIDAY);
            appropriateDays.add(DateTimeConstants.SATURDAY);
            appropriateDays.add(DateTimeConstants.SUNDAY);

            remindSettingsToAppropriateDays.put(DayOfWeekForRemind.EVERY_DAY, appropriateDays);
        }

        {
            // Each single-day rule maps to a one-element set holding its own day.
            Set<Integer> appropriateDays = new HashSet<>();
            appropriateDays.add(DateTimeConstants.MONDAY);

            remindSettingsToAppropriateDays.put(DayOfWeekForRemind.MONDAY, appropriateDays);
        }

        {
            Set<Integer> appropriateDays = new HashSet<>();
            appropriateDays.add(DateTimeConstants.TUESDAY);

            remindSettingsToAppropriateDays.put(DayOfWeekForRemind.TUESDAY, appropriateDays);
        }

        {
            Set<Integer> appropriateDays = new HashSet<>();
            appropriateDays.add(DateTimeConstants.WEDNESDAY);

            remindSettingsToAppropriateDays.put(DayOfWeekForRemind.WEDNESDAY, appropriateDays);
        }

        {
            Set<Integer> appropriateDays = new HashSet<>();
            appropriateDays.add(DateTimeConstants.THURSDAY);

            remindSettingsToAppropriateDays.put(DayOfWeekForRemind.THURSDAY, appropriateDays);
        }

        {
            Set<Integer> appropriateDays = new HashSet<>();
            appropriateDays.add(DateTimeConstants.FRIDAY);

            remindSettingsToAppropriateDays.put(DayOfWeekForRemind.FRIDAY, appropriateDays);
        }

        {
            Set<Integer> appropriateDays = new HashSet<>();
            appropriateDays.add(DateTimeConstants.SATURDAY);

            remindSettingsToAppropriateDays.put(DayOfWeekForRemind.SATURDAY, appropriateDays);
        }

        {
            Set<Integer> appropriateDays = new HashSet<>();
            appropriateDays.add(DateTimeConstants.SUNDAY);

            remindSettingsToAppropriateDays.put(DayOfWeekForRemind.SUNDAY, appropriateDays);
        }

        {
            // Weekdays are Monday to Friday, numbers 1 to 5.
            Set<Integer> appropriateDays = new HashSet<>();
            appropriateDays.add(DateTimeConstants.MONDAY);
            appropriateDays.add(DateTimeConstants.TUESDAY);
            appropriateDays.add(DateTimeConstants.WEDNESDAY);
            appropriateDays.add(DateTimeConstants.THURSDAY);
            appropriateDays.add(DateTimeConstants.FRIDAY);

            remindSettingsToAppropriateDays.put(DayOfWeekForRemind.JUST_WEEKDAYS, appropriateDays);
        }

        {
            // Weekends are Saturday and Sunday, numbers 6 and 7.
            Set<Integer> appropriateDays = new HashSet<>();
            appropriateDays.add(DateTimeConstants.SATURDAY);
            appropriateDays.add(DateTimeConstants.SUNDAY);

            remindSettingsToAppropriateDays.put(DayOfWeekForRemind.JUST_WEEKENDS, appropriateDays);
        }
    }

    public NotificationsManager(Context context, OneObjectStorage<Boolean> remainderEnabledStorage,
                                OneObjectStorage<DayOfWeekForRemind> dayOfWeekForRemindStorage,
                                OneObjectStorage<Integer> reminderTimeStorage) {
        this.context = context;

        this.remainderEnabledStorage = remainderEnabledStorage;
        this.dayOfWeekForRemindStorage = dayOfWeekForRemindStorage;
        this.reminderTimeStorage = reminderTimeStorage;
    }

    /**
     * Rebuilds a PendingIntent matching the one setNotifications registers (same receiver class,
     * action and request code 0). AlarmManager matches alarms on these, so cancel removes the
     * earlier alarm.
     */
    private void disableNotifications() {
        Intent intent = new Intent(context, NotificationReceiver.class);
        intent.setAction(NotificationReceiver.ACTION_APP_NOTIFY);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        ((AlarmManager)context.getSystemService(Context.ALARM_SERVICE)).cancel(pendingIntent);
    }

    /**
     * Moves the given moment to hour:min on the same date, and to the next day if that is already
     * earlier. For example, 21:15 with 20:00 gives 20:00 tomorrow, and 19:00 gives 20:00 today.
     * Seconds and millis of the input are kept, so at 20:00:30 the candidate is 20:00:30, not
     * before the input, and stays today.
     */
    public static LocalDateTime getNearestNextDateWithDifferentTime(LocalDateTime localDateTime, int hour, int min) {

        LocalDateTime candidate = localDateTime.withHourOfDay(hour).withMinuteOfHour(min);

        if(candidate.isBefore(localDateTime))
            candidate = candidate.plusDays(1);
        return candidate;
    }

    /**
     * timePreference is minutes since midnight, e.g. 1200 gives hour 1200 / 60 = 20 and minute
     * 1200 % 60 = 0. The first trigger is converted to epoch millis in the default time zone.
     * setInexactRepeating lets the system shift delivery, and RTC_WAKEUP wakes the device.
     */
    private void setNotifications(DayOfWeekForRemind dayOfWeekForRemind, int timePreference) {
        Intent intent = new Intent(context, NotificationReceiver.class);
        intent.setAction(NotificationReceiver.ACTION_APP_NOTIFY);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        AlarmManager alarmManager = ((AlarmManager)context.getSystemService(Context.ALARM_SERVICE));
        alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP,
                getNearestNextDateWithDifferentTime(LocalDateTime.now(), timePreference / 60, timePreference % 60).toDateTime().getMillis(),
                AlarmManager.INTERVAL_DAY, pendingIntent);
    }

    /**
     * Returns false when the reminder is off or a stored value is missing. Otherwise it checks
     * today's Joda day number against the rule's set, e.g. JUST_WEEKENDS on a Saturday (6) gives
     * true and on a Friday (5) gives false.
     */
    public boolean isItRightDayForReminder() {

        Boolean isEnabled = remainderEnabledStorage.get();
        DayOfWeekForRemind dayOfWeekForRemind = dayOfWeekForRemindStorage.get();

        if(isEnabled == null || !isEnabled || dayOfWeekForRemind == null) {
            return false;
        }

        LocalDate localDate = LocalDate.now();
        return remindSettingsToAppropriateDays.get(dayOfWeekForRemind).contains(localDate.getDayOfWeek());

    }

    public void applyCurrentSettings() {
        // Cancelling first means a disabled reminder or a missing value leaves no alarm behind.
        // When enabled, the new registration replaces the old one.
        disableNotifications();

        Boolean isEnabled = remainderEnabledStorage.get();
        DayOfWeekForRemind dayOfWeekForRemind = dayOfWeekForRemindStorage.get();
        Integer minutesOfDay =  reminderTimeStorage.get();

        // A null value in any storage is treated like a disabled reminder.
        if(isEnabled == null || !isEnabled || dayOfWeekForRemind == null || minutesOfDay == null) {
            return;
        }

        setNotifications(dayOfWeekForRemind, minutesOfDay);

    }

}

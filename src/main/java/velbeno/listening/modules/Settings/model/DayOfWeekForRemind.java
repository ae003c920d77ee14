/*
 * Reminder schedule choices: one weekday, weekdays only, weekends only, or every day.
 */
package velbeno.listening.modules.Settings.model;

public enum DayOfWeekForRemind {
    MONDAY,
    TUESDAY,
    WEDNESDAY,
    THURSDAY,
    FRIDAY,
    SATURDAY,
    SUNDAY,
    JUST_WEEKENDS,
    JUST_WEEKDAYS,
    EVERY_DAY


}

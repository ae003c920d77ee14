/*
 * Mutable holder for reminder and content-filter choices: whether the reminder is on, its time as
 * minutes since midnight, its day rule, and the sets of included accent and level ids. A new
 * instance starts off, at 20:00, every day, with both id sets empty.
 */
package velbeno.listening.modules.Settings.model;

import java.util.HashSet;
import java.util.Set;

public class SettingsObject {

    private boolean isRemainderOn = false;
    private int remindTimeMinutesOfDay;
    private Set<Integer> includedAccentsIds = new HashSet<>();
    private Set<Integer> includedLevelsIds = new HashSet<>();
    private DayOfWeekForRemind dayOfWeekForRemind;

    public SettingsObject() {
        // 20 * 60 + 0 = 1200 minutes since midnight.
        setRemindTimeMinutesOfDay(20, 0 );
        dayOfWeekForRemind = DayOfWeekForRemind.EVERY_DAY;
    }

    public void setRemainderOn(boolean remainderOn) {
        isRemainderOn = remainderOn;
    }

    public int getRemindTimeMinutesOfDay() {
        return remindTimeMinutesOfDay;
    }

    public void setRemindTimeMinutesOfDay(int remindTimeMinutesOfDay) {
        this.remindTimeMinutesOfDay = remindTimeMinutesOfDay;
    }

    public void setRemindTimeMinutesOfDay(int hours, int minutes) {
        // Hours and minutes are combined into one count, e.g. 7, 30 gives 7 * 60 + 30 = 450.
        this.remindTimeMinutesOfDay =  hours * 60 + minutes;
    }

    /**
     * Copies into the existing set instead of keeping the caller's set, so later changes to
     * accentsState are not seen here; a null argument makes addAll throw NullPointerException.
     */
    public void setAccentsState(Set<Integer> accentsState) {
        includedAccentsIds.clear();
        includedAccentsIds.addAll(accentsState);
    }

    /**
     * Same copy-in behavior as setAccentsState, applied to the level ids.
     */
    public void setLevelsState(Set<Integer> checked) {

        includedLevelsIds.clear();
        includedLevelsIds.addAll(checked);
    }

    public boolean isRemainderOn() {
        return isRemainderOn;
    }

    public DayOfWeekForRemind getDayOfWeekForRemind() {
        return dayOfWeekForRemind;
    }

    public void setDayOfWeekForRemind(DayOfWeekForRemind dayOfWeekForRemind) {
        this.dayOfWeekForRemind = dayOfWeekForRemind;
    }

    /**
     * Returns the live set, so changes the caller makes alter this object.
     */
    public Set<Integer> getIncludedAccentsIds() {
        return includedAccentsIds;
    }

    /**
     * Unlike setAccentsState, this stores the caller's set itself, so afterwards both sides share
     * one set.
     */
    public void setIncludedAccentsIds(Set<Integer> includedAccentsIds) {
        this.includedAccentsIds = includedAccentsIds;
    }

    public Set<Integer> getIncludedLevelsIds() {
        return includedLevelsIds;
    }

    public void setIncludedLevelsIds(Set<Integer> includedLevelsIds) {
        this.includedLevelsIds = includedLevelsIds;
    }
}

/*
 * Keeps the checked subset of a fixed id set in step with a separate select-all control, leaving
 * all view work to callbacks. Item toggles enter through onStateChanged and select-all toggles
 * through onAllStateChanged. Each entry point updates the private checked set, pushes states out
 * through the setters where needed, and reports the set to the listener.
 */
package velbeno.listening.utils;

import java.util.HashSet;
import java.util.Set;

/**
 * Class for handling checking of the checkboxes
 *
 * This class isn't abstracts from CheckBox or any other view
 * You should connect items logic with checkable view yourselves
 *
 */
public class CheckableGroup<Id> {

    public interface StateSetter {
        void setState(boolean checked);
    }

    public interface AllStatesSetter<Id> {
        void setState(Set<Id> checkedIds);
    }

    public interface NewStateListener<Id> {
        void onNewState(Set<Id> checkedIds);
    }

    private Set<Id> allIds;
    private Set<Id> checkedIds;

    private StateSetter allElementStateSetter;
    private AllStatesSetter<Id> allStatesSetter;
    private NewStateListener<Id> newStateListener;

    public CheckableGroup(Set<Id> allIds,
                          Set<Id> checkedIds,
                          NewStateListener<Id> newStateListener,
                          StateSetter allElementStateSetter,
                          AllStatesSetter<Id> statesSetter) {

        // Both sets are copied, so later changes to the caller's sets do not reach the group.
        this.allIds = new HashSet<>(allIds);
        this.checkedIds = new HashSet<>(checkedIds);

        this.newStateListener = newStateListener;

        this.allElementStateSetter = allElementStateSetter;
        this.allStatesSetter = statesSetter;
    }

    /**
     * The select-all check only compares sizes, so it is right only while every id passed in
     * belongs to allIds.
     */
    public void onStateChanged(Id id, boolean checked) {
        if (checked) {
            checkedIds.add(id);
            if (checkedIds.size() == allIds.size()) {
                allElementStateSetter.setState(true);
            }
        } else {
            checkedIds.remove(id);
            if (checkedIds.size() < allIds.size()) {
                allElementStateSetter.setState(false);
            }
        }
        // The listener receives the live internal set, so later toggles change what it holds.
        newStateListener.onNewState(checkedIds);
    }

    public void onAllStateChanged(boolean checked) {
        if (checked) {
            // With 3 ids and 1 checked, all 3 are added, then the item views, the select-all
            // control and the listener are updated in that order. If all are already checked, no
            // callback runs.
            if (checkedIds.size() != allIds.size()) {
                checkedIds.addAll(allIds);
                allStatesSetter.setState(checkedIds);
                allElementStateSetter.setState(true);
                newStateListener.onNewState(checkedIds);
            }
        } else {
            // Clearing an empty set is skipped in the same way, so no callbacks fire.
            if (checkedIds.size() > 0) {
                checkedIds.clear();
                allStatesSetter.setState(checkedIds);
                allElementStateSetter.setState(false);
                newStateListener.onNewState(checkedIds);
            }
        }
    }
}

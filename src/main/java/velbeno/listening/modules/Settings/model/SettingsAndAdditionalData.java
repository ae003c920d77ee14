/*
 * Groups the user's settings with the lists of available levels and accents so they can be passed
 * around as one value. The lists are kept by reference as passed, and no setters exist.
 */
package velbeno.listening.modules.Settings.model;

import java.util.List;

public class SettingsAndAdditionalData {

    private SettingsObject settingsObject;
    private List<Level> levelList;
    private List<Accent> accentList;

    public SettingsAndAdditionalData(SettingsObject settingsObject, List<Level> levelList, List<Accent> accentList) {

        this.settingsObject = settingsObject;
        this.levelList = levelList;
        this.accentList = accentList;

    }

    public SettingsObject getSettingsObject() {
        return settingsObject;
    }

    public List<Level> getLevelList() {
        return levelList;
    }

    public List<Accent> getAccentList() {
        return accentList;
    }
}

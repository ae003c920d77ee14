package velbeno.listening.modules.Settings.model;

/**
 * A level with the flag that says whether the user included it.
 */
public class SelectableLevel extends Level {
    private boolean selected;

    public SelectableLevel(Level level, boolean selected) {
        super(level.id, level.title, level.subtitle);
        this.selected = selected;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}

package velbeno.listening.modules.Settings.model;

/**
 * An accent with the flag that says whether the user included it.
 */
public class SelectableAccent extends Accent {
    private boolean selected;

    public SelectableAccent(Accent accent, boolean selected) {
        super(accent.id, accent.title);
        this.selected = selected;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}

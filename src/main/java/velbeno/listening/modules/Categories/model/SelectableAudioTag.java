package velbeno.listening.modules.Categories.model;

/**
 * A tag with the flag that says whether the user chose it.
 */
public class SelectableAudioTag extends AudioTag {
    private boolean selected;

    public SelectableAudioTag(AudioTag tag, boolean selected) {
        super(tag.id, tag.title);
        this.selected = selected;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}

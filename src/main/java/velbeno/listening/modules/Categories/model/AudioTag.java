/*
 * Holds a tag's integer id and title in public final fields.
 */
package velbeno.listening.modules.Categories.model;

public class AudioTag {
    public final int id;
    public final String title;

    public AudioTag(int id, String title) {
        this.id = id;
        this.title = title;
    }
}

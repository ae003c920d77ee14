/*
 * Immutable value pairing an integer id with a title string.
 */
package velbeno.listening.modules.Settings.model;

public class Accent {

    public final int id;
    public final String title;

    public Accent(int id, String title) {
        this.id = id;
        this.title = title;
    }

}

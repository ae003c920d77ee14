package velbeno.listening.modules.Settings.model;

/**
 * A level as the API sends it (id, short title, longer subtitle); the app's own three levels are
 * built with the same class. The fields are set once.
 */
public class Level {

    public final int id;
    public final String title;
    public final String subtitle;

    public Level(int id, String title, String subtitle) {
        this.id = id;
        this.title = title;
        this.subtitle = subtitle;
    }
}

/*
 * Base for storages that keep one value under the objectName key of a SharedPreferences file;
 * subclasses supply put and get, and all of them share this delete.
 */
package velbeno.listening.common.storages;

import android.content.SharedPreferences;

public abstract class SharedPreferencesStorage<T> implements OneObjectStorage<T> {
    protected SharedPreferences sharedPreferences;
    protected String objectName;

    public SharedPreferencesStorage(SharedPreferences sharedPreferences, String objectName) {
        this.sharedPreferences = sharedPreferences;
        this.objectName = objectName;
    }

    @Override
    public void delete() {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.remove(objectName);
        // apply updates the in-memory preferences at once and writes them to disk in the
        // background.
        editor.apply();
    }
}

/*
 * Keeps one nullable Boolean under a single preferences key, where null means the key is absent.
 */
package velbeno.listening.common.storages;

import android.content.SharedPreferences;

public class BooleanSharedPreferencesStorage extends SharedPreferencesStorage<Boolean> {
    public BooleanSharedPreferencesStorage(SharedPreferences sharedPreferences, String objectName) {
        super(sharedPreferences, objectName);
    }

    @Override
    public void put(Boolean data) {
        if (data == null) {
            delete();
            return;
        }

        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(objectName, data);
        editor.apply();
    }

    @Override
    public Boolean get() {
        // Checking contains first lets a missing key come back as null rather than as the false
        // default.
        if (!sharedPreferences.contains(objectName)) {
            return null;
        }

        return sharedPreferences.getBoolean(objectName, false);
    }
}

/*
 * Keeps one nullable Integer under a preferences key, deleting the key when null is stored.
 */
package velbeno.listening.common.storages;

import android.content.SharedPreferences;

public class IntegerSharedPreferencesStorage extends SharedPreferencesStorage<Integer> {
    public IntegerSharedPreferencesStorage(SharedPreferences sharedPreferences, String objectName) {
        super(sharedPreferences, objectName);
    }

    @Override
    public void put(Integer data) {
        if (data == null) {
            delete();
            return;
        }

        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(objectName, data);
        editor.apply();
    }

    @Override
    public Integer get() {
        // The contains check separates an absent value, returned as null, from any stored int, so
        // the MIN_VALUE default is never returned for a key that is present.
        if (!sharedPreferences.contains(objectName)) {
            return null;
        }

        return sharedPreferences.getInt(objectName, Integer.MIN_VALUE);
    }
}

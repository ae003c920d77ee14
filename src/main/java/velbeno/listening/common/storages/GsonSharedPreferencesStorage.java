/*
 * Keeps one object of any Gson-serialisable class under a preferences key as a JSON string, and
 * deletes the key when null is stored.
 */
package velbeno.listening.common.storages;

import android.content.SharedPreferences;

import com.google.gson.Gson;

public class GsonSharedPreferencesStorage<T> extends SharedPreferencesStorage<T> {
    private Gson gson;
    private Class<T> objectClass;

    public GsonSharedPreferencesStorage(SharedPreferences sharedPreferences, Gson gson, String objectName, Class<T> objectClass) {
        super(sharedPreferences, objectName);

        this.gson = gson;
        this.objectClass = objectClass;
    }

    @Override
    public void put(T data) {
        if (data == null) {
            delete();
            return;
        }

        String dataString = gson.toJson(data);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(objectName, dataString);
        editor.apply();
    }

    @Override
    public T get() {
        String dataString = sharedPreferences.getString(objectName, null);

        // A missing key gives a null string, which Gson's fromJson turns into null, so no contains
        // check is needed.
        return gson.fromJson(dataString, objectClass);
    }
}

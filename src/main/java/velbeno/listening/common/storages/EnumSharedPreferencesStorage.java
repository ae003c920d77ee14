/*
 * Keeps one enum value under a preferences key by storing its ordinal as an int and mapping it
 * back through the class's constants.
 */
package velbeno.listening.common.storages;

import android.content.SharedPreferences;

public class EnumSharedPreferencesStorage<T extends Enum<T>> extends SharedPreferencesStorage<T> {
    private Class<T> enumClass;

    public EnumSharedPreferencesStorage(SharedPreferences sharedPreferences, String objectName, Class<T> enumClass) {
        super(sharedPreferences, objectName);

        this.enumClass = enumClass;
    }

    @Override
    public void put(T data) {
        if (data == null) {
            delete();
            return;
        }

        SharedPreferences.Editor editor = sharedPreferences.edit();
        // Because the ordinal is stored, reordering the enum's constants or inserting new ones
        // changes which value an existing stored number maps to.
        editor.putInt(objectName, data.ordinal());
        editor.apply();
    }

    @Override
    public T get() {
        if (!sharedPreferences.contains(objectName)) {
            return null;
        }

        return enumClass.getEnumConstants()[sharedPreferences.getInt(objectName, Integer.MIN_VALUE)];
    }
}

/*
 * Keeps a set of integers under a preferences key as one comma-separated string, parsed back into
 * a set on read.
 */
package velbeno.listening.common.storages;

import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.Set;

import java8.util.stream.Collectors;
import java8.util.stream.RefStreams;

public class IntSetSharedPreferencesStorage extends SharedPreferencesStorage<Set<Integer>> {
    public IntSetSharedPreferencesStorage(SharedPreferences sharedPreferences, String objectName) {
        super(sharedPreferences, objectName);
    }

    @Override
    public void put(Set<Integer> data) {
        if (data == null) {
            delete();
            return;
        }

        // For example, {3, 7} becomes 3,7 in the set's iteration order, and an empty set becomes
        // the empty string.
        String dataString = TextUtils.join(",", data);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(objectName, dataString);
        editor.apply();
    }

    @Override
    public Set<Integer> get() {
        if (!sharedPreferences.contains(objectName)) {
            return null;
        }

        String dataString = sharedPreferences.getString(objectName, null);
        // Splitting the empty string yields one empty piece, which the filter drops, so a stored
        // empty set reads back as empty instead of failing in parseInt.
        return RefStreams.of(dataString.split(","))
                .filter(s -> !s.isEmpty())
                .map(s -> Integer.parseInt(s))
                .collect(Collectors.toSet());
    }
}

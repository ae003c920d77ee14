/*
 * Provides the default SharedPreferences from the application's static context, not the context
 * module, and a new Gson on every call.
 */
package velbeno.listening.di;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.gson.Gson;

import velbeno.listening.ListeningApplication;

public class StorageModule {

    SharedPreferences provideSharedPreferences(){
        return PreferenceManager.getDefaultSharedPreferences(ListeningApplication.appContext());
    }

    Gson provideGson(){
        return new Gson();
    }
}

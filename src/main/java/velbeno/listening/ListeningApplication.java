/*
 * Builds the app-wide dependency component at process start and applies the saved notification
 * settings. It then reports app open and close analytics by counting activities that have been
 * resumed but not yet stopped. The component and the application context sit in static fields, so
 * other code can reach them through the static getters once onCreate has run.
 */
package velbeno.listening;

import android.content.Context;

import androidx.multidex.MultiDexApplication;

import velbeno.listening.common.analytics.AnalyticsManager;
import velbeno.listening.di.AppComponent;
import velbeno.listening.di.ContextModule;
import velbeno.listening.di.DaggerAppComponent;

public class ListeningApplication extends MultiDexApplication {
    private static AppComponent daggerAppComponent;
    private static Context appContext;

    /**
     * Raised by onActivityResumed and lowered by onActivityStopped, so callers must pair these
     * calls for it to return to zero when no activity is visible.
     */
    private int activeActivitiesCount = 0;

    private AnalyticsManager analyticsManager;

    @Override
    public void onCreate() {
        super.onCreate();

        appContext = getApplicationContext();

        daggerAppComponent = DaggerAppComponent
                .builder()
                .contextModule(new ContextModule(this))
                .build();

        daggerAppComponent.provideNotificationsManager().applyCurrentSettings();

        analyticsManager = daggerAppComponent.provideAnalyticsManager();
        analyticsManager.onAppOpen("open");
    }

    public void onActivityResumed() {
        if (activeActivitiesCount == 0) {
            analyticsManager.onAppOpen("resume");
        }
        activeActivitiesCount++;
    }

    public void onActivityStopped() {
        activeActivitiesCount--;
        if (activeActivitiesCount == 0) {
            analyticsManager.onAppClose();
        }
    }

    /**
     * Null until onCreate has built the component.
     */
    public static AppComponent appComponent() {
        return daggerAppComponent;
    }

    public static Context appContext() {
        return appContext;
    }
}

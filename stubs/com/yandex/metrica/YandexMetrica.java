// Stand-in for the YandexMetrica SDK's com.yandex.metrica.YandexMetrica (the library can't be had).
package com.yandex.metrica;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.util.Map;

/**
 * Analytics that log each event through android.util.Log with the tag "YandexMetrica", as
 * "event: NAME" or "event: NAME {key=value, ...}". Nothing is logged before activate.
 */
public final class YandexMetrica {

    private static final String TAG = "YandexMetrica";

    private static volatile boolean activated;

    private YandexMetrica() {
    }

    public static void activate(Context context, String apiKey) {
        activated = true;
        Log.i(TAG, "activated");
    }

    /** Logs "activity resumed: NAME" and "activity paused: NAME" for the application's activities. */
    public static void enableActivityAutoTracking(Application application) {
        if (!activated) return;
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                Log.i(TAG, "activity resumed: " + activity.getClass().getSimpleName());
            }

            @Override
            public void onActivityPaused(Activity activity) {
                Log.i(TAG, "activity paused: " + activity.getClass().getSimpleName());
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    public static void reportEvent(String eventName) {
        if (!activated) return;
        Log.i(TAG, "event: " + eventName);
    }

    public static void reportEvent(String eventName, Map<String, Object> attributes) {
        if (!activated) return;
        Log.i(TAG, "event: " + eventName + " " + attributes);
    }
}

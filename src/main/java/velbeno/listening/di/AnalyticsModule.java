/*
 * Supplies the analytics manager for the graph, building it from the injected context with a fixed
 * true flag.
 */
package velbeno.listening.di;

import android.content.Context;

import velbeno.listening.common.analytics.AnalyticsManager;

public class AnalyticsModule {

    AnalyticsManager provideAnalyticsManager(Context context){
        return new AnalyticsManager(context, true);
    }
}

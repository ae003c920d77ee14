/*
 * Holds the caller-supplied context and hands it to the graph; the builder has no default.
 */
package velbeno.listening.di;

import android.content.Context;

public class ContextModule {
    
    private Context context;

    public ContextModule(Context context) {
        this.context = context;
    }

    Context provideContext(){
        return context;
    }
}

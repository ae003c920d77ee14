/*
 * MVP base activity that, after the superclass handles resume or stop, reports the event to the
 * application object. The cast needs the application to be a ListeningApplication.
 */
package velbeno.listening.utils;

import velbeno.listening.ListeningApplication;
import velbeno.mvp_base.BaseActivity;
import velbeno.mvp_base.BasePresenter;

public abstract class BaseActivityWithTracking<V, P extends BasePresenter<V>> extends BaseActivity<V, P>{

    @Override
    protected void onResume() {
        super.onResume();
        ((ListeningApplication)getApplication()).onActivityResumed();
    }

    @Override
    protected void onStop() {
        super.onStop();
        ((ListeningApplication)getApplication()).onActivityStopped();
    }
}

/*
 * Adds the same resume and stop reporting to LceActivity subclasses, keeping their type
 * parameters. Each call runs after the superclass's lifecycle handling and needs the application
 * object to be a ListeningApplication.
 */
package velbeno.listening.utils;

import velbeno.listening.ListeningApplication;
import velbeno.mvp_base.lce.LceActivity;
import velbeno.mvp_base.lce.LcePresenter;
import velbeno.mvp_base.lce.LceView;

import various.apps.rx_usecases.RxUseCase;

public abstract class LceActivityWithTracking<T,
        V extends LceView<T>,
        P extends LcePresenter<T, ?, ? extends RxUseCase<T, ?>, V>> extends LceActivity<T, V, P> {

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

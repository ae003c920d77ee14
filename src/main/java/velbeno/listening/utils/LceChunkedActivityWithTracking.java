/*
 * Gives LceChunkedActivity subclasses the same resume and stop reporting to the application
 * object. The view type must be both an LceChunkedView and an LceView of a list. Each report is
 * sent after the superclass handles the event.
 */
package velbeno.listening.utils;

import java.util.List;

import velbeno.listening.ListeningApplication;
import velbeno.mvp_base.lce.LceChunkedActivity;
import velbeno.mvp_base.lce.LceChunkedPresenter;
import velbeno.mvp_base.lce.LceChunkedView;
import velbeno.mvp_base.lce.LceView;

import various.apps.rx_usecases.ChunkedDataLoadUseCase;

public abstract class LceChunkedActivityWithTracking<T, V extends LceChunkedView<T> & LceView<List<T>>,
        P extends LceChunkedPresenter<T, ? extends ChunkedDataLoadUseCase<T>, V>> extends LceChunkedActivity<T, V, P> {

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

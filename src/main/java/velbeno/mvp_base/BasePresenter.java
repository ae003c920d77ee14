package velbeno.mvp_base;

import java.lang.ref.WeakReference;

/**
 * Holds its view only weakly, so a presenter that outlives its activity or fragment does not keep
 * that view in memory.
 */
public abstract class BasePresenter<V> {
    private WeakReference<V> viewRef;

    /**
     * Is called when everything is initialized and ready to start, can contain some logic to continue work
     */
    public void onStart() {

    }

    /**
     * Is called when the owner activity is really finishing, so make sure that all persistent (like rx-streams) data is cleared
     */
    public void onFinish() {
    }

    /**
     * @return View previously attached to the presenter, based on weak reference, can be null
     */
    private V getView() {
        // Null if no view was attached, after detachView, or once the view has been
        // garbage-collected.
        return viewRef != null ? viewRef.get() : null;
    }

    /**
     * Is used to provide data to the view; does nothing when no view is attached
     *
     * @param notificator which implements data provisioning (notifies view) only, e.g. {@code presenter.notifyView(view -> view.showContent())}
     */
    protected void notifyView(ViewNotification<V> notificator) {
        final V view = getView();
        if (view != null) {
            // Runs only while a view is alive. Calls made while detached are dropped, not queued.
            notificator.notifyView(view);
        }
    }

    /**
     * Should be called to bind any view to the presenter during start of this view
     *
     * @param view which will be attached to the presenter
     */
    public void attachView(V view) {
        // Replaces any earlier view. The previous reference is dropped without being cleared.
        this.viewRef = new WeakReference<>(view);
    }

    /**
     * Should be called to unbind view from the presenter, is called automatically when the view is destroyed, but can be used earlier, when view have one attached, but is not shown anymore
     */
    public void detachView() {
        if (this.viewRef != null) {
            this.viewRef.clear();
            this.viewRef = null;
        }
    }
}

/*
 * Sink that runs a view action, letting the caller choose the target view.
 */
package velbeno.mvp_base;

public interface ViewNotifier<V> {
    void notify(ViewNotification<V> action);
}

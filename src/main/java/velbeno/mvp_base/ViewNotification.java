/*
 * Single action applied to a view, run only while one is attached.
 */
package velbeno.mvp_base;

public interface ViewNotification<V> {
    void notifyView(V v);
}

/*
 * Display callbacks a presenter drives: content, failure, loading on or off.
 */
package velbeno.mvp_base.lce;

public interface LceView<T> {
    void showContent(T content);

    void showError(Throwable t);

    void showLoading(boolean isLoading);
}

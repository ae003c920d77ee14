/*
 * List view exposing a second LCE target for next-page load states.
 */
package velbeno.mvp_base.lce;

import java.util.List;

public interface LceChunkedView<T> extends LceView<List<T>> {

    LceView<List<T>> getNextLoadInterface();
}

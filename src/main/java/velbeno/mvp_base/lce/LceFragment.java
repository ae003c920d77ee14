/*
 * Base fragment that switches its view between content, empty, error and loader panes, driven by
 * an LcePresenter through the LceView callbacks. Panes are looked up in the created view after
 * BaseFragment has attached the presenter, and onStart, which follows view creation, asks the
 * presenter to show cached data or load fresh.
 */
package velbeno.mvp_base.lce;

import android.os.Bundle;
import android.view.View;

import java.util.Collection;

import velbeno.mvp_base.BaseFragment;
import velbeno.mvp_base.R;

import various.apps.rx_usecases.RxUseCase;

/**
 * Fillable fragment, which contains main views - content, empty state (no content), error and progress indicator
 */
public abstract class LceFragment<
        C,
        V extends LceView<C>,
        P extends LcePresenter<C, ?, ? extends RxUseCase<C, ?>, V>>

        extends BaseFragment<V, P>
        implements LceView<C> {

    private View loaderView;
    private View contentView;
    private View noContentView;
    private View errorView;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Every id must exist in the inflated view, or the field stays null.
        contentView = view.findViewById(R.id.layout_content);
        noContentView = view.findViewById(R.id.layout_no_content);
        errorView = view.findViewById(R.id.layout_error);
        loaderView = view.findViewById(R.id.loader);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so each return shows cached data or reloads.
        presenter.onStart();
    }

    @Override
    public void showContent(C content) {

        errorView.setVisibility(View.GONE);
        // Content replaces the spinner here, without needing showLoading(false).
        loaderView.setVisibility(View.GONE);

        if (isContentEmpty(content)) {
            contentView.setVisibility(View.GONE);
            noContentView.setVisibility(View.VISIBLE);
        } else {
            contentView.setVisibility(View.VISIBLE);
            noContentView.setVisibility(View.GONE);
        }
    }

    /**
     * @param content to be checked for empty state
     * @return true if content is empty
     */
    protected boolean isContentEmpty(C content) {
        // Null and empty collections count as empty; any non-Collection value counts as present.
        return content == null || content instanceof Collection && ((Collection) content).isEmpty();
    }


    @Override
    public void showLoading(boolean isLoading) {
        // Loading hides every other pane, and ending it hides only the loader, so the view stays
        // blank until another state arrives.
        if (isLoading) {
            loaderView.setVisibility(View.VISIBLE);
            contentView.setVisibility(View.GONE);
            noContentView.setVisibility(View.GONE);
            errorView.setVisibility(View.GONE);
        } else {
            loaderView.setVisibility(View.GONE);
        }
    }

    @Override
    public void showError(Throwable t) {
        // The loader keeps whatever visibility it had.
        contentView.setVisibility(View.GONE);
        noContentView.setVisibility(View.GONE);
        errorView.setVisibility(View.VISIBLE);
    }
}

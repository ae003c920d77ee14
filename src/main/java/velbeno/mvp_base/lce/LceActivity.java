/*
 * Base activity that switches one layout between content, empty, error and loader panes, driven by
 * an LcePresenter through the LceView callbacks. Pane lookups happen in initContent, which
 * BaseActivity runs after every setContentView, so the layout must hold all four ids. Each start
 * calls presenter.onStart, which in LcePresenter shows cached data or starts a fresh load.
 */
package velbeno.mvp_base.lce;

import android.view.View;
import android.widget.ProgressBar;

import java.util.Collection;

import velbeno.mvp_base.BaseActivity;
import velbeno.mvp_base.R;

import various.apps.rx_usecases.RxUseCase;

/**
 * Contains main views - content, empty state (no content), error and progress indicator
 */
public abstract class LceActivity<
        T,
        V extends LceView<T>,
        P extends LcePresenter<T, ?, ? extends RxUseCase<T, ?>, V>>

        extends BaseActivity<V, P>

        implements LceView<T> {

    private View contentView;
    private View noContentView;
    private View errorView;
    private ProgressBar loaderView;

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, so returning to the activity reloads or re-shows data.
        presenter.onStart();
    }

    @Override
    protected void initContent() {
        super.initContent();

        // Ids missing from the layout leave fields null and fail at the first state change.
        contentView = findViewById(R.id.layout_content);
        noContentView = findViewById(R.id.layout_no_content);
        errorView = findViewById(R.id.layout_error);
        loaderView = findViewById(R.id.loader);
    }

    @Override
    public void showContent(T content) {

        // The loader is left to showLoading(false).
        errorView.setVisibility(View.GONE);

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
    protected boolean isContentEmpty(T content) {
        // Null and empty collections count as empty; any non-Collection value counts as present.
        return content == null || content instanceof Collection && ((Collection) content).isEmpty();
    }


    @Override
    public void showLoading(boolean isLoading) {
        // Loading hides every other pane, and ending it hides only the loader, so the screen stays
        // blank until showContent or showError.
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

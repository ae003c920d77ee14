package velbeno.mvp_base;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.ButterKnife;

/**
 * Base activity that keeps one presenter per screen and attaches itself to it as the view. It
 * casts itself to V, so a subclass must implement V.
 */
public abstract class BaseActivity<V, P extends BasePresenter<V>> extends AppCompatActivity {
    protected P presenter;


    /**
     * Every setContentView overload runs initContent after the layout is set. Bindings and view
     * lookups then see the inflated views.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        initContent();
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        initContent();
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        initContent();
    }

    protected void initContent() {
        ButterKnife.bind(this);
        findViewById(android.R.id.content);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Reuses a presenter handed back across a configuration change, if one was retained.
        // Otherwise a new one is created.
        presenter = (P) getLastCustomNonConfigurationInstance();
        if (presenter == null) {
            presenter = createPresenter();
            if (presenter == null) {
                // createPresenter must never return null. Failing here keeps later lifecycle calls
                // from hitting a null presenter.
                throw new RuntimeException("Null presenter returned by createPresenter()");
            }
        }
        presenter.attachView((V) this);
    }

    /**
     * Hands the presenter over a configuration change to the re-created activity's onCreate.
     */
    @Override
    public Object onRetainCustomNonConfigurationInstance() {
        return presenter;
    }

    @Override
    protected void onDestroy() {
        // The view is detached on every destroy, including rotation. onFinish runs only when the
        // activity is really finishing.
        presenter.detachView();
        if (isFinishing()) {
            presenter.onFinish();
        }
        super.onDestroy();
    }

    public abstract P createPresenter();


    /**
     * Sets up the screen's toolbar as the support action bar
     *
     * @param title        title of the toolbar
     * @param displayHomeAs if true, shows the home as up toggle ("back" navigation) on the toolbar
     */
    protected Toolbar setupToolbar(String title, boolean displayHomeAs) {
        return setupToolbar(title, displayHomeAs, null);
    }

    /**
     * Sets up the screen's toolbar as the support action bar
     *
     * @param title        title of the toolbar
     * @param displayHomeAs if true, shows the home as up toggle ("back" navigation) on the toolbar
     * @param up defines what icon should be displayed as "back" navigation toggle
     */
    protected Toolbar setupToolbar(String title, boolean displayHomeAs, Integer up) {

        // The layout must contain a view with the toolbar id. Otherwise tb is null and setTitle
        // throws.
        Toolbar tb = findViewById(R.id.toolbar);

        tb.setTitle(title);
        setSupportActionBar(tb);

        if (getSupportActionBar() != null) {
            if(displayHomeAs){
                // up is a drawable resource id. Null keeps the default up indicator.
                if(up!=null){
                    getSupportActionBar().setHomeAsUpIndicator(up);
                }
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                getSupportActionBar().setDisplayShowHomeEnabled(true);

            }
        }

        return tb;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The toolbar home/up button acts like the back button.
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}

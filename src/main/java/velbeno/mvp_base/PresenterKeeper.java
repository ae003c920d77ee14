package velbeno.mvp_base;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

/**
 * A retained child fragment without a view that keeps a presenter while its parent fragment is
 * re-created.
 */
public class PresenterKeeper<P> extends Fragment {
    private P presenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRetainInstance(true);
    }

    public P getPresenter() {
        return presenter;
    }

    public void setPresenter(P presenter) {
        this.presenter = presenter;
    }
}

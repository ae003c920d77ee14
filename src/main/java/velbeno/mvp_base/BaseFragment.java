/*
 * Keeps a fragment's presenter in a child PresenterKeeper fragment, looked up by the fragment's
 * tag, so each newly created view of the fragment reuses the presenter held there. onViewCreated
 * binds views, restores or creates the presenter, then attaches this fragment as its view;
 * onDestroyView detaches it. Subclasses supply createPresenter, which runs only when no kept
 * presenter is found.
 */
package velbeno.mvp_base;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.ButterKnife;

public abstract class BaseFragment<V, P extends BasePresenter<V>> extends Fragment {
    protected P presenter;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);

        restorePresenter();
        // The unchecked cast requires the subclass to implement V.
        presenter.attachView((V) this);
    }


    @Override
    public void onDestroyView() {
        if (presenter != null) {
            presenter.detachView();
        }

        super.onDestroyView();
    }


    private void restorePresenter() {
        PresenterKeeper<P> presenterKeeper;

        String fragmentTag = getTag();
        // Without a tag, the keeper is found under the class's simple name.
        if(fragmentTag == null){
            fragmentTag = this.getClass().getSimpleName();
        }
        Fragment fragment = getChildFragmentManager().findFragmentByTag(fragmentTag);
        if (fragment != null && fragment instanceof PresenterKeeper) {
            presenterKeeper = (PresenterKeeper<P>) fragment;
            presenter = presenterKeeper.getPresenter();
        } else {
            presenterKeeper = new PresenterKeeper<>();
            FragmentTransaction ft = getChildFragmentManager().beginTransaction();
            ft.add(presenterKeeper, fragmentTag);
            ft.commit();
        }

        // Null both when the keeper was just created and when a found keeper holds nothing; the
        // new presenter is stored in it for later lookups.
        if (presenter == null) {
            presenter = createPresenter();
            if (presenter == null) {
                throw new RuntimeException("Null presenter returned by createPresenter()");
            }
            presenterKeeper.setPresenter(presenter);
        }
    }

    public abstract P createPresenter();
}

/*
 * Connects CategoriesActivity's annotated fields to the views under a given layout root, and
 * releases them again on unbind.
 */
package velbeno.listening.modules.Categories;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import velbeno.listening.R;

public class CategoriesActivity_ViewBinding implements Unbinder {
    private CategoriesActivity target;

    public CategoriesActivity_ViewBinding(CategoriesActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view has another type, and the quoted
        // text names the field in that error.
        target.mResetTagsButton = Utils.findRequiredViewAsType(source, R.id.button_reset, "field 'mResetTagsButton'", Button.class);
        target.mApplyTagsButton = Utils.findRequiredViewAsType(source, R.id.button_apply, "field 'mApplyTagsButton'", Button.class);
        target.tagsRecyclerView = Utils.findRequiredViewAsType(source, R.id.tag_group, "field 'tagsRecyclerView'", RecyclerView.class);
        target.mRetryButton = Utils.findRequiredView(source, R.id.button_fresh_load_retry, "field 'mRetryButton'");
        target.errorIconText = Utils.findRequiredViewAsType(source, R.id.text_error_icon, "field 'errorIconText'", TextView.class);
    }

    @Override
    public void unbind() {
        CategoriesActivity target = this.target;
        // A second call to unbind fails here, because the first call sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields drops the activity's references to its views.
        target.mResetTagsButton = null;
        target.mApplyTagsButton = null;
        target.tagsRecyclerView = null;
        target.mRetryButton = null;
        target.errorIconText = null;
    }
}

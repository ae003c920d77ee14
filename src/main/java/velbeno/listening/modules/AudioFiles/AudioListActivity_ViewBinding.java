/*
 * Copies the views of AudioListActivity's layout into its fields and clears them again. The
 * constructor looks up each id under the source view. unbind() nulls the same eight fields and
 * drops the activity.
 */
package velbeno.listening.modules.AudioFiles;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import velbeno.listening.R;

public class AudioListActivity_ViewBinding implements Unbinder {
    private AudioListActivity target;

    /**
     * findRequiredView throws when an id is absent under source; the AsType variant also checks
     * the view's class, so a layout mismatch fails here rather than at first use.
     */
    public AudioListActivity_ViewBinding(AudioListActivity target, View source) {
        this.target = target;

        target.layoutListPart = Utils.findRequiredView(source, R.id.layout_list_part, "field 'layoutListPart'");
        target.audioRecyclerView = Utils.findRequiredViewAsType(source, R.id.layout_content, "field 'audioRecyclerView'", RecyclerView.class);
        target.layoutPlayer = Utils.findRequiredView(source, R.id.layout_player, "field 'layoutPlayer'");
        target.textDurationFilter = Utils.findRequiredViewAsType(source, R.id.text_duration_filter, "field 'textDurationFilter'", TextView.class);
        target.textCategoriesFilter = Utils.findRequiredViewAsType(source, R.id.text_categories_filter, "field 'textCategoriesFilter'", TextView.class);
        target.buttonResetFilters = Utils.findRequiredView(source, R.id.button_reset_filters, "field 'buttonResetFilters'");
        target.mRetryButton = Utils.findRequiredView(source, R.id.button_fresh_load_retry, "field 'mRetryButton'");
        target.errorIconText = Utils.findRequiredViewAsType(source, R.id.text_error_icon, "field 'errorIconText'", TextView.class);
    }

    @Override
    public void unbind() {
        AudioListActivity target = this.target;
        // The target is cleared on the first call, so a second unbind throws instead of silently
        // doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.layoutListPart = null;
        target.audioRecyclerView = null;
        target.layoutPlayer = null;
        target.textDurationFilter = null;
        target.textCategoriesFilter = null;
        target.buttonResetFilters = null;
        target.mRetryButton = null;
        target.errorIconText = null;
    }
}

/*
 * Fills the settings screen's view fields on a SettingsActivity by looking each one up by resource
 * id inside a given root view, and sets those fields back to null on unbind. The constructor does
 * all the lookups at once. unbind can succeed only once, because it clears the stored target and a
 * second call finds it null and throws.
 */
package velbeno.listening.modules.Settings;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import velbeno.listening.R;

public class SettingsActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind, so null here means the bindings were already
     * released.
     */
    private SettingsActivity target;

    /**
     * Every id must be present under source, or the required lookup fails with the quoted field
     * description; the typed lookups also fail if the found view is not of the given class.
     */
    public SettingsActivity_ViewBinding(SettingsActivity target, View source) {
        this.target = target;

        target.accentsList = Utils.findRequiredViewAsType(source, R.id.recycler_view_accents, "field 'accentsList'", RecyclerView.class);
        target.levelsList = Utils.findRequiredViewAsType(source, R.id.recycler_view_levels, "field 'levelsList'", RecyclerView.class);
        target.mNotificationSwitch = Utils.findRequiredViewAsType(source, R.id.notification_switch, "field 'mNotificationSwitch'", Switch.class);
        target.mAllLevelsText = Utils.findRequiredViewAsType(source, R.id.text_all_levels, "field 'mAllLevelsText'", TextView.class);
        target.mAllAccentsText = Utils.findRequiredViewAsType(source, R.id.text_all_accents, "field 'mAllAccentsText'", TextView.class);
        target.mAllAccentsCheckBox = Utils.findRequiredViewAsType(source, R.id.checkbox_all_accents, "field 'mAllAccentsCheckBox'", CheckBox.class);
        target.mAllLevelsCheckBox = Utils.findRequiredViewAsType(source, R.id.checkbox_all_levels, "field 'mAllLevelsCheckBox'", CheckBox.class);
        target.mApplyButton = Utils.findRequiredViewAsType(source, R.id.button_apply, "field 'mApplyButton'", Button.class);
        target.notificationDetailsLayout = Utils.findRequiredViewAsType(source, R.id.layout_notifications_details, "field 'notificationDetailsLayout'", RelativeLayout.class);
        target.mDaysSpinner = Utils.findRequiredViewAsType(source, R.id.text_remainder_days_value, "field 'mDaysSpinner'", Spinner.class);
        target.mTimeSpinner = Utils.findRequiredViewAsType(source, R.id.text_remainder_time_value, "field 'mTimeSpinner'", Spinner.class);
        // Looked up without a type, so mRetryButton and notificationSwitchLine get a plain View.
        target.mRetryButton = Utils.findRequiredView(source, R.id.button_fresh_load_retry, "field 'mRetryButton'");
        target.errorIconText = Utils.findRequiredViewAsType(source, R.id.text_error_icon, "field 'errorIconText'", TextView.class);
        target.notificationSwitchLine = Utils.findRequiredView(source, R.id.layout_notification_switch_line, "field 'notificationSwitchLine'");
    }

    @Override
    public void unbind() {
        // Copied to a local first so the field can be nulled before the target's fields are
        // cleared.
        SettingsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Dropping these references keeps the activity from holding views after unbinding; a newly
        // added field needs both a lookup above and a reset here.
        target.accentsList = null;
        target.levelsList = null;
        target.mNotificationSwitch = null;
        target.mAllLevelsText = null;
        target.mAllAccentsText = null;
        target.mAllAccentsCheckBox = null;
        target.mAllLevelsCheckBox = null;
        target.mApplyButton = null;
        target.notificationDetailsLayout = null;
        target.mDaysSpinner = null;
        target.mTimeSpinner = null;
        target.mRetryButton = null;
        target.errorIconText = null;
        target.notificationSwitchLine = null;
    }
}

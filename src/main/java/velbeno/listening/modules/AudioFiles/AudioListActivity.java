/*
 * Implements the audio list view. User actions on filters, list rows, retry, the menu and dialogs
 * are passed to the presenter, which calls back view methods to update filter labels, list rows,
 * the player panel and dialogs. The player fragment is taken from the layout in onCreate. Its
 * panel is either compact, at the height the layout gives it, or stretched over the whole screen.
 * isPlayerExpanded records which, so back collapses before leaving and a newly selected file keeps
 * the current mode. The phone state permission answer is reported back to the presenter.
 */
package velbeno.listening.modules.AudioFiles;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import java.util.List;

import velbeno.listening.ListeningApplication;
import velbeno.listening.R;
import velbeno.listening.common.ChunkedContentAdapterWrapperImpl;
import velbeno.listening.modules.AudioFiles.model.AudioFile;
import velbeno.listening.modules.AudioFiles.player.PlayerFragment;
import velbeno.listening.modules.Categories.CategoriesActivity;
import velbeno.listening.modules.Settings.SettingsActivity;
import velbeno.listening.modules.Settings.model.DurationRange;
import velbeno.listening.utils.LceChunkedActivityWithTracking;
import velbeno.mvp_base.ui.ChunkedContentAdapterWrapper;

/**
 * Main screen: the paged audio list with its filters, and the player in a bottom panel that grows
 * to the whole screen. Every action goes through AudioListPresenter.
 */
public class AudioListActivity extends LceChunkedActivityWithTracking<AudioFile, AudioListContract.View, AudioListPresenter>
        implements AudioListContract.View, PlayerFragment.PlayerStateCallback {

    /**
     * Matched in onRequestPermissionsResult so that answers to other requests are not passed on.
     */
    private static final int REQUEST_PHONE_STATE = 1;
    /**
     * Choices of the duration picker in whole minutes. null is the open bound.
     */
    private static final Integer[] DURATION_MINUTES = {null, 1, 2, 3, 5, 10, 15, 20};

    /**
     * Hidden while the player is expanded and shown again on collapse.
     */
    @BindView(R.id.layout_list_part)
    View layoutListPart;
    @BindView(R.id.layout_content)
    RecyclerView audioRecyclerView;
    /**
     * Made visible by setSelectedItem; its height switches between compactPlayerHeight and
     * MATCH_PARENT.
     */
    @BindView(R.id.layout_player)
    View layoutPlayer;
    @BindView(R.id.text_duration_filter)
    TextView textDurationFilter;
    @BindView(R.id.text_categories_filter)
    TextView textCategoriesFilter;
    @BindView(R.id.button_reset_filters)
    View buttonResetFilters;
    @BindView(R.id.button_fresh_load_retry)
    View mRetryButton;
    @BindView(R.id.text_error_icon)
    TextView errorIconText;

    /**
     * Holds the rows; adapterWrapper wraps it to add the footer rows the chunked base class
     * drives.
     */
    private AudioListAdapter audioListAdapter;
    private ChunkedContentAdapterWrapperImpl<AudioFile, AudioListAdapter.AudioViewHolder, AudioListAdapter> adapterWrapper;
    private PlayerFragment playerFragment;
    /**
     * Set when the mode dialog is built and cleared only in showModeSelection(false); while it is
     * non-null, a further show request does nothing.
     */
    private AlertDialog modeDialog;
    /**
     * Compact height of the player panel, read from the layout before the first expand.
     */
    private int compactPlayerHeight;
    /**
     * True from onNeedToExpand until onNeedToCollapse; read by setSelectedItem and onBackPressed.
     */
    private boolean isPlayerExpanded;

    @Override
    public AudioListPresenter createPresenter() {
        // The presenter comes from the application component rather than being built here.
        return ListeningApplication.appComponent().provideAudioListPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injection happens before super.onCreate, so it is complete before the base class's
        // creation logic runs.
        ListeningApplication.appComponent().inject(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audio_list);
        setupToolbar(getString(R.string.audio_list_title), false);

        mRetryButton.setOnClickListener(v -> presenter.onFreshLoadRetryRequested());
        // The error icon is an emoji code point stored as an integer resource.
        errorIconText.setText(String.valueOf(Character.toChars(getResources().getInteger(R.integer.emoji_error))));

        textDurationFilter.setOnClickListener(v -> presenter.onLengthButtonClicked());
        textCategoriesFilter.setOnClickListener(v -> startActivity(new Intent(this, CategoriesActivity.class)));
        buttonResetFilters.setOnClickListener(v -> presenter.onResetFiltersClicked());

        // The clicked position is dropped; only the file reaches the presenter.
        audioListAdapter = new AudioListAdapter(this, (audioFile, position) -> presenter.onAudioFileClicked(audioFile));
        // Both footers, progress and retry, ask the presenter for the next page.
        adapterWrapper = new ChunkedContentAdapterWrapperImpl<>(audioListAdapter, () -> presenter.onNextDataRequested());
        // The wrapper's load-more signal goes to the same presenter call as its footers.
        adapterWrapper.setOnNeedToLoadMoreListener(() -> presenter.onNextDataRequested());
        audioRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        audioRecyclerView.setAdapter(adapterWrapper);

        // The fragment comes from the layout, so its view and presenter exist at this point.
        playerFragment = (PlayerFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_player);
        // Read before any expand replaces the height, so it keeps the layout's compact value for
        // onNeedToCollapse to restore.
        compactPlayerHeight = layoutPlayer.getLayoutParams().height;
        // Starts the fragment in its compact look, matching the initial false of isPlayerExpanded.
        playerFragment.setCompactToFullState(0f);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_audio_list, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_settings) {
            startActivity(new Intent(this, SettingsActivity.class));
            return true;
        }
        // Every other item is left to the base class.
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected ChunkedContentAdapterWrapper getContentPlusFooterAdapter() {
        // Gives the chunked base class the wrapper whose footer it switches between states.
        return adapterWrapper;
    }

    /**
     * Only fresh first pages come here; next pages go straight to the adapter wrapper.
     */
    @Override
    public void showContent(List<AudioFile> data) {
        super.showContent(data);
        // The presenter hears of the fresh page only after the base class has displayed it.
        presenter.onFreshDataLoaded();
    }

    @Override
    public void clearList() {
        // The footer is removed as well, so no progress or retry row stays under an emptied list.
        audioListAdapter.clear();
        adapterWrapper.removeFooterItem();
    }

    @Override
    public void showInactiveCategories() {
        textCategoriesFilter.setText(R.string.audio_list_categories);
    }

    @Override
    public void showInactiveDuration() {
        textDurationFilter.setText(R.string.audio_list_duration);
    }

    @Override
    public void setSelectedCategories(int count) {
        // A count of zero shows the label for all categories, not a count of zero.
        if (count == 0) {
            textCategoriesFilter.setText(R.string.audio_list_categories_all);
        } else {
            textCategoriesFilter.setText(getString(R.string.audio_list_categories_count, count));
        }
    }

    @Override
    public void showDurationWithoutLimitation() {
        textDurationFilter.setText(R.string.audio_list_duration_any);
    }

    @Override
    public void showDurationLessThan(int minutes) {
        textDurationFilter.setText(getString(R.string.audio_list_duration_less_than, minutes));
    }

    @Override
    public void showDurationGreaterThan(int minutes) {
        textDurationFilter.setText(getString(R.string.audio_list_duration_greater_than, minutes));
    }

    @Override
    public void showDurationBetween(int minutesMin, int minutesMax) {
        textDurationFilter.setText(getString(R.string.audio_list_duration_between, minutesMin, minutesMax));
    }

    /**
     * Two pickers, "from" and "to", over DURATION_MINUTES; the first choice, "—", leaves that bound
     * open. The stored range, if any, is preselected.
     */
    @Override
    public void showDurationPicker(DurationRange durationRange) {
        // The stored bounds are seconds and are matched against each choice times 60; with no
        // stored range, both wheels start on the open bound.
        NumberPicker minPicker = createMinutesPicker(durationRange != null ? durationRange.min : null);
        NumberPicker maxPicker = createMinutesPicker(durationRange != null ? durationRange.max : null);
        LinearLayout pickers = new LinearLayout(this);
        pickers.setOrientation(LinearLayout.HORIZONTAL);
        // Zero width with weight 1 gives each wheel half of the row.
        pickers.addView(minPicker, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        pickers.addView(maxPicker, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));

        // Each wheel's value indexes DURATION_MINUTES, e.g. index 4 is 5 minutes, sent as 300
        // seconds, and index 0 sends null; cancel only closes the dialog.
        new AlertDialog.Builder(this)
                .setTitle(R.string.audio_list_duration_picker_title)
                .setView(pickers)
                .setPositiveButton(R.string.apply, (dialog, which) -> presenter.onDurationApplied(
                        toSeconds(DURATION_MINUTES[minPicker.getValue()]),
                        toSeconds(DURATION_MINUTES[maxPicker.getValue()])))
                .setNegativeButton(R.string.audio_list_cancel, null)
                .show();
    }

    /**
     * Labels each choice with its minutes or the open bound text and preselects the choice whose
     * minutes times 60 equal selectedSeconds, e.g. 600 matches 10 at index 5. A null or unmatched
     * value leaves index 0.
     */
    private NumberPicker createMinutesPicker(Integer selectedSeconds) {
        String[] labels = new String[DURATION_MINUTES.length];
        int selected = 0;
        for (int i = 0; i < DURATION_MINUTES.length; i++) {
            Integer minutes = DURATION_MINUTES[i];
            labels[i] = minutes == null ? getString(R.string.audio_list_duration_open)
                    : getString(R.string.audio_list_minutes, minutes);
            if (minutes != null && selectedSeconds != null && minutes * 60 == selectedSeconds) {
                selected = i;
            }
        }
        NumberPicker picker = new NumberPicker(this);
        picker.setMinValue(0);
        // Wheel values 0 to 7 are indices shared by labels and DURATION_MINUTES.
        picker.setMaxValue(labels.length - 1);
        picker.setDisplayedValues(labels);
        // Without wrapping, the open bound stays at the top end of the wheel.
        picker.setWrapSelectorWheel(false);
        picker.setValue(selected);
        return picker;
    }

    private static Integer toSeconds(Integer minutes) {
        // Null passes through so an open bound reaches the presenter as null; e.g. 15 becomes 900.
        return minutes == null ? null : minutes * 60;
    }

    @Override
    public void setPlaying() {
        // The adapter draws the playback state on the active row.
        audioListAdapter.setPlaying();
    }

    @Override
    public void setPaused() {
        audioListAdapter.setPaused();
    }

    @Override
    public void setLoading(boolean active) {
        audioListAdapter.setLoading(active);
    }

    /**
     * The player panel is shown from the first selection on.
     */
    @Override
    public void setSelectedItem(AudioFile item) {
        // Marks the row first, then fills the player with this file's details.
        audioListAdapter.switchActiveItem(item);
        playerFragment.showAudioInfo(item);
        layoutPlayer.setVisibility(View.VISIBLE);
        // Applied again so the player takes up the mode chosen for this file.
        playerFragment.setCompactToFullState(isPlayerExpanded ? 1f : 0f);
    }

    @Override
    public void setExercisesAvailable(boolean active) {
        playerFragment.setExercisesAvailable(active);
    }

    /**
     * Asks unless an earlier request was refused for good, which the system tells by no longer
     * suggesting a rationale.
     */
    @Override
    public void requestPermissionsIfNotCompletelyDeniedBefore(boolean alreadyAskedOnce) {
        // Before the first ask the rationale check also returns false, so only the flag tells a
        // first request apart from a refusal for good.
        if (alreadyAskedOnce && !ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_PHONE_STATE)) {
            return;
        }
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_PHONE_STATE}, REQUEST_PHONE_STATE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the request code is checked; the grant results are not read, and the presenter is
        // just told that an answer came.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_PHONE_STATE) {
            presenter.onAnsweredSomethingAboutPhoneStatePermission();
        }
    }

    /**
     * The dialog's buttons close it themselves; the presenter then calls showModeSelection(false).
     * Back or a touch outside counts as closing without a choice.
     */
    @Override
    public void showModeSelection(boolean show) {
        if (show) {
            if (modeDialog == null) {
                // Easy is the positive button, hard the negative and close the neutral, each with
                // its own presenter call.
                modeDialog = new AlertDialog.Builder(this)
                        .setTitle(R.string.audio_list_mode_title)
                        .setMessage(R.string.audio_list_mode_message)
                        .setPositiveButton(R.string.audio_list_mode_easy, (dialog, which) -> presenter.onEasyModeClicked())
                        .setNegativeButton(R.string.audio_list_mode_hard, (dialog, which) -> presenter.onHardModeClicked())
                        .setNeutralButton(R.string.audio_list_close, (dialog, which) -> presenter.onCloseModeChooseClicked())
                        .setOnCancelListener(dialog -> presenter.onCloseModeChooseClicked())
                        .show();
            }
        } else if (modeDialog != null) {
            // dismiss() does not fire the cancel listener, so closing the dialog from here reports
            // nothing back to the presenter.
            modeDialog.dismiss();
            modeDialog = null;
        }
    }

    /**
     * The list part is hidden and the panel fills the screen.
     */
    @Override
    public void onNeedToExpand() {
        isPlayerExpanded = true;
        // With the list part GONE it takes no space, so MATCH_PARENT lets the panel fill the whole
        // screen.
        layoutListPart.setVisibility(View.GONE);
        setPlayerHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        playerFragment.setCompactToFullState(1f);
    }

    @Override
    public void onNeedToCollapse() {
        isPlayerExpanded = false;
        // The reverse of expanding: the panel shrinks back to the saved height before the list
        // reappears.
        setPlayerHeight(compactPlayerHeight);
        layoutListPart.setVisibility(View.VISIBLE);
        playerFragment.setCompactToFullState(0f);
    }

    private void setPlayerHeight(int height) {
        // The existing params are changed and set again so the view is laid out with the new
        // height.
        ViewGroup.LayoutParams layoutParams = layoutPlayer.getLayoutParams();
        layoutParams.height = height;
        layoutPlayer.setLayoutParams(layoutParams);
    }

    @Override
    public void onBackPressed() {
        // Back collapses an expanded player first; only from the compact state does the activity
        // handle back itself.
        if (isPlayerExpanded) {
            onNeedToCollapse();
        } else {
            super.onBackPressed();
        }
    }
}

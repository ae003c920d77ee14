/*
 * Shows the stored settings alongside the server's levels and accents and turns each user change
 * into a presenter call. The level and accent rows are tied to their "all" checkboxes through
 * CheckableGroup objects that report the checked ids; both groups are rebuilt on every
 * showContent. The reminder switch and the day and time spinners report to the presenter as well.
 * While stored values are being applied, the switch's listener is detached so that showing data is
 * not reported as a user change.
 */
package velbeno.listening.modules.Settings;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import java8.util.stream.Collectors;
import java8.util.stream.StreamSupport;

import velbeno.listening.ListeningApplication;
import velbeno.listening.R;
import velbeno.listening.modules.Settings.model.FormatUtils;
import velbeno.listening.modules.Settings.model.SelectableAccent;
import velbeno.listening.modules.Settings.model.SelectableLevel;
import velbeno.listening.modules.Settings.model.SettingsAndAdditionalData;
import velbeno.listening.modules.Settings.model.SettingsObject;
import velbeno.listening.utils.CheckableGroup;
import velbeno.listening.utils.LceActivityWithTracking;

/**
 * Settings screen: levels and accents for the audio list filter, and the reminder. Every change
 * goes to the presenter at once, which stores it, so the apply button only closes the screen.
 */
public class SettingsActivity extends LceActivityWithTracking<SettingsAndAdditionalData, SettingsView, SettingsPresenter> implements SettingsView {

    /** Step of the reminder time choices, in minutes. */
    private static final int TIME_STEP_MINUTES = 30;

    RecyclerView accentsList;
    RecyclerView levelsList;
    Switch mNotificationSwitch;
    TextView mAllLevelsText;
    TextView mAllAccentsText;
    CheckBox mAllAccentsCheckBox;
    CheckBox mAllLevelsCheckBox;
    Button mApplyButton;
    RelativeLayout notificationDetailsLayout;
    Spinner mDaysSpinner;
    Spinner mTimeSpinner;
    View mRetryButton;
    TextView errorIconText;
    View notificationSwitchLine;

    /**
     * Created once in onCreate; their rows are replaced on each showContent.
     */
    private LevelsAdapter levelsAdapter;
    private AccentsAdapter accentsAdapter;
    /**
     * Maps the server's level ids to the app's levels and back; reinitialised from each loaded
     * level list.
     */
    private LevelsConverter levelsConverter = new LevelsConverter();

    /** Rebuilt on each showContent, from the settings being shown. */
    private CheckableGroup<Integer> levelsGroup;
    private CheckableGroup<Integer> accentsGroup;

    /**
     * Attached to their spinners only in showContent, once data is present.
     */
    private ArrayAdapter<CharSequence> daysAdapter;
    private ArrayAdapter<String> timesAdapter;

    /**
     * Held in a field so showContent can detach and reattach this same listener around setChecked.
     */
    private CompoundButton.OnCheckedChangeListener switchListener =
            (buttonView, isChecked) -> presenter.onRemainderEnabledSwitched(isChecked);

    @Override
    public SettingsPresenter createPresenter() {
        // The presenter comes from the application component.
        return ListeningApplication.appComponent().provideSettingsPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injection completes before super.onCreate runs.
        ListeningApplication.appComponent().inject(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        setupToolbar(getString(R.string.settings_title), true);

        mRetryButton.setOnClickListener(v -> presenter.onFreshLoadRetryRequested());
        // The error icon is built from an integer resource, as on the audio list screen.
        errorIconText.setText(String.valueOf(Character.toChars(getResources().getInteger(R.integer.emoji_error))));

        mApplyButton.setOnClickListener(v -> finish());

        // Item clicks go through the groups, which keep the "all" boxes in step and report the
        // new state to the presenter.
        levelsAdapter = new LevelsAdapter(this, (id, isChecked) -> levelsGroup.onStateChanged(id, isChecked));
        levelsList.setLayoutManager(new LinearLayoutManager(this));
        levelsList.setAdapter(levelsAdapter);

        accentsAdapter = new AccentsAdapter(this, (id, isChecked) -> accentsGroup.onStateChanged(id, isChecked));
        accentsList.setLayoutManager(new LinearLayoutManager(this));
        accentsList.setAdapter(accentsAdapter);

        // CheckBox toggles itself before its click listener runs, so isChecked is already the new
        // state.
        mAllLevelsCheckBox.setOnClickListener(v -> levelsGroup.onAllStateChanged(mAllLevelsCheckBox.isChecked()));
        // Clicking the label goes through the box's own click, toggle included.
        mAllLevelsText.setOnClickListener(v -> mAllLevelsCheckBox.performClick());
        mAllAccentsCheckBox.setOnClickListener(v -> accentsGroup.onAllStateChanged(mAllAccentsCheckBox.isChecked()));
        mAllAccentsText.setOnClickListener(v -> mAllAccentsCheckBox.performClick());

        // toggle() goes through setChecked, so switchListener reports the change as if the switch
        // itself were tapped.
        notificationSwitchLine.setOnClickListener(v -> mNotificationSwitch.toggle());

        // Days in DayOfWeekForRemind order, times as "HH:mm", as the presenter reads them.
        daysAdapter = ArrayAdapter.createFromResource(this, R.array.settings_remind_days, android.R.layout.simple_spinner_item);
        daysAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        timesAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, createTimes());
        timesAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        mDaysSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The position is the day's index, the same ordinal showContent selects.
                presenter.onReminderDaySelected(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        mTimeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The label string, e.g. "07:30", is sent rather than the position.
                presenter.onReminderTimeSelected(timesAdapter.getItem(position));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_settings, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_write_developers) {
            presenter.onWriteDevelopersClick();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void showContent(SettingsAndAdditionalData data) {
        super.showContent(data);
        SettingsObject settings = data.getSettingsObject();

        showLevels(data, settings);
        showAccents(data, settings);

        // Detached so the setChecked below is not reported as a user change, then reattached.
        mNotificationSwitch.setOnCheckedChangeListener(null);
        mNotificationSwitch.setChecked(settings.isRemainderOn());
        mNotificationSwitch.setOnCheckedChangeListener(switchListener);
        // Afterwards the panel is shown or hidden through hideNotificationPanel and
        // showNotificationPanel.
        notificationDetailsLayout.setVisibility(settings.isRemainderOn() ? View.VISIBLE : View.GONE);

        // The adapters are set only once the data is here: the first layout after that reports
        // the shown positions to the presenter, which stores the shown day and time (the defaults
        // when nothing is stored yet). Later calls select the same positions and report nothing.
        if (mDaysSpinner.getAdapter() != daysAdapter) {
            mDaysSpinner.setAdapter(daysAdapter);
        }
        // The enum's ordinal is the row, since the days array follows the enum's order.
        mDaysSpinner.setSelection(settings.getDayOfWeekForRemind().ordinal());
        if (mTimeSpinner.getAdapter() != timesAdapter) {
            mTimeSpinner.setAdapter(timesAdapter);
        }
        // Minutes of day divided by the 30 minute step give the row, e.g. 450 (07:30) gives 15; a
        // time between two steps rounds down to the earlier one.
        mTimeSpinner.setSelection(settings.getRemindTimeMinutesOfDay() / TIME_STEP_MINUTES);
    }

    /**
     * The app's three levels; the stored server ids are mapped onto them. Nothing stored means no
     * level filter, so every level is shown checked then.
     */
    private void showLevels(SettingsAndAdditionalData data, SettingsObject settings) {
        // Must run before the lookups below, which read the converter's internal levels.
        levelsConverter.initialize(this, data.getLevelList());

        // Internal ids of the app's levels, not server ids.
        Set<Integer> allIds = StreamSupport.stream(levelsConverter.getInternalLevels())
                .map(level -> level.id)
                .collect(Collectors.toSet());
        // Stored ids are server ids, so they are converted before being compared with the internal
        // ones.
        Set<Integer> checkedIds = settings.getIncludedLevelsIds().isEmpty()
                ? allIds
                : levelsConverter.convertToInternalLevels(settings.getIncludedLevelsIds());

        List<SelectableLevel> levels = StreamSupport.stream(levelsConverter.getInternalLevels())
                .map(level -> new SelectableLevel(level, checkedIds.contains(level.id)))
                .collect(Collectors.toList());
        levelsAdapter.replace(levels);

        // Of the three callbacks, the first reports the checked ids to the presenter converted
        // back to server ids, the second sets the "all" box and the third updates the rows.
        levelsGroup = new CheckableGroup<>(allIds, checkedIds,
                ids -> presenter.onLevelState(levelsConverter.convertToApiLevels(ids)),
                isChecked -> showAllState(mAllLevelsCheckBox, mAllLevelsText, isChecked),
                ids -> levelsAdapter.setSelection(ids));
        // Only the sizes are compared; with nothing stored, checkedIds is allIds and the "all" box
        // shows checked.
        showAllState(mAllLevelsCheckBox, mAllLevelsText, checkedIds.size() == allIds.size());
    }

    /**
     * The server's accents. Nothing stored means no accent filter, so every accent is shown
     * checked then.
     */
    private void showAccents(SettingsAndAdditionalData data, SettingsObject settings) {
        // Accent ids are the server's own, so unlike levels no conversion is needed.
        Set<Integer> allIds = StreamSupport.stream(data.getAccentList())
                .map(accent -> accent.id)
                .collect(Collectors.toSet());
        Set<Integer> checkedIds = settings.getIncludedAccentsIds().isEmpty()
                ? allIds
                : settings.getIncludedAccentsIds();

        List<SelectableAccent> accents = StreamSupport.stream(data.getAccentList())
                .map(accent -> new SelectableAccent(accent, checkedIds.contains(accent.id)))
                .collect(Collectors.toList());
        accentsAdapter.replace(accents);

        // The same callbacks as for levels, except that the ids reach the presenter unchanged.
        accentsGroup = new CheckableGroup<>(allIds, checkedIds,
                ids -> presenter.onAccentState(ids),
                isChecked -> showAllState(mAllAccentsCheckBox, mAllAccentsText, isChecked),
                ids -> accentsAdapter.setSelection(ids));
        showAllState(mAllAccentsCheckBox, mAllAccentsText, checkedIds.size() == allIds.size());
    }

    private void showAllState(CheckBox checkBox, TextView text, boolean isChecked) {
        // The box and its label are kept in step; FormatUtils styles the label from the same flag.
        checkBox.setChecked(isChecked);
        FormatUtils.setTextFormat(this, text, isChecked);
    }

    /** "00:00", "00:30" ... "23:30". */
    private static List<String> createTimes() {
        List<String> times = new ArrayList<>();
        // 24 × 60 / 30 gives 48 entries, so a row times 30 is its minutes of day, which the time
        // spinner in showContent relies on.
        for (int minutes = 0; minutes < 24 * 60; minutes += TIME_STEP_MINUTES) {
            times.add(String.format(Locale.US, "%02d:%02d", minutes / 60, minutes % 60));
        }
        return times;
    }

    @Override
    public void writeToDevelopers() {
        // ACTION_SENDTO with a mailto: URI is answered by mail apps; the address comes from a
        // string resource.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + getString(R.string.settings_developers_email)));
        startActivity(intent);
    }

    @Override
    public void hideNotificationPanel() {
        // Only the details panel changes; the switch keeps its state.
        notificationDetailsLayout.setVisibility(View.GONE);
    }

    @Override
    public void showNotificationPanel() {
        notificationDetailsLayout.setVisibility(View.VISIBLE);
    }
}

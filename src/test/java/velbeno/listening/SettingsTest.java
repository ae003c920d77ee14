/*
 * Robolectric tests for the settings screen and the reminder, run against the test API server that
 * `server` provides, plus direct checks of the level converter, the reminder rules and the
 * checkable group. The screen tests open settings from the list's toolbar menu, as a user does,
 * through `openFromList`. They read rows through `names` and `box`, which find a checkbox by the
 * text of its row. `stored` reads back what the screen saved in the default preferences. Tests
 * that point the `listening.api.url` property elsewhere restore it in `finally`, because every
 * other test expects `server`.
 */
package velbeno.listening;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.joda.time.LocalDate;
import org.joda.time.LocalDateTime;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import apiserver.ListeningApiServer;
import velbeno.listening.common.storages.InMemoryObjectStorage;
import velbeno.listening.modules.AudioFiles.AudioListActivity;
import velbeno.listening.modules.Settings.LevelsConverter;
import velbeno.listening.modules.Settings.SettingsActivity;
import velbeno.listening.modules.Settings.model.DayOfWeekForRemind;
import velbeno.listening.modules.Settings.model.Level;
import velbeno.listening.modules.Settings.notifications.NotificationsManager;
import velbeno.listening.utils.CheckableGroup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Levels and accents, the reminder, and the rules they rest on.
 */
public class SettingsTest extends AppTestBase {

    /** The recordings of API levels 3 to 5 with the American accent (id 2), in the data's order. */
    private static final List<String> INTERMEDIATE_AMERICAN = Arrays.asList("How Bees See the World",
            "Starting a Business in a Garage", "Passwords and Your Safety", "Customers First",
            "Screens and Your Eyes", "Electric Cars Today", "An App for Everything", "Lost Passport");

    /**
     * The Robolectric application, used for strings, system services and the default preferences
     * that `stored` reads.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void levelsAndAccentsAreStoredAtOnceAndFilterTheList() {
        ActivityController<AudioListActivity> list = Robolectric.buildActivity(AudioListActivity.class).setup();
        RecyclerView rows = list.get().findViewById(R.id.layout_content);
        // Waits until the first page's twenty rows are bound, so the later filtered list is
        // compared against a loaded one.
        waitFor("the first page", () -> allRowTitles(rows).size() == 20);

        ActivityController<SettingsActivity> settings = openFromList(list);
        String beginner = context.getString(R.string.beginner);
        String intermediate = context.getString(R.string.intermediate);
        String advanced = context.getString(R.string.advanced);
        assertEquals(Arrays.asList(beginner, intermediate, advanced), names(settings, R.id.recycler_view_levels));
        assertEquals(Arrays.asList("British", "American", "Australian"), names(settings, R.id.recycler_view_accents));
        assertTrue(box(settings, R.id.checkbox_all_levels).isChecked());

        box(settings, R.id.recycler_view_levels, beginner).performClick();
        box(settings, R.id.recycler_view_levels, advanced).performClick();
        assertFalse(box(settings, R.id.checkbox_all_levels).isChecked());
        // Unchecking beginner and advanced leaves only intermediate, and the preference holds its
        // API level ids, not the band index, before Apply is pressed.
        assertEquals(set(3, 4, 5), stored("included_levels"));
        box(settings, R.id.checkbox_all_accents).performClick();
        assertFalse(box(settings, R.id.recycler_view_accents, "British").isChecked());
        // Clearing every accent stores an empty set, not a missing key; `stored` returns null only
        // when the key is absent.
        assertEquals(set(), stored("included_accents"));
        box(settings, R.id.recycler_view_accents, "American").performClick();
        assertEquals(set(2), stored("included_accents"));

        settings.get().findViewById(R.id.button_apply).performClick();
        assertTrue(settings.get().isFinishing());
        // Settings is torn down and the list restarted, since `openFromList` paused and stopped
        // it; resuming lets the list reload with the stored filters.
        settings.pause().stop().destroy();
        list.restart().resume();
        // The comparison is by order too, so the filtered rows must keep the data's order.
        waitFor("the filtered rows", () -> allRowTitles(rows).equals(INTERMEDIATE_AMERICAN));

        // Shown again as stored.
        settings = openFromList(list);
        assertFalse(box(settings, R.id.recycler_view_levels, beginner).isChecked());
        assertTrue(box(settings, R.id.recycler_view_levels, intermediate).isChecked());
        assertFalse(box(settings, R.id.checkbox_all_levels).isChecked());
        assertTrue(box(settings, R.id.recycler_view_accents, "American").isChecked());
        assertFalse(box(settings, R.id.recycler_view_accents, "Australian").isChecked());
    }

    @Test
    public void settingsShowAnErrorAndLoadOnRetry() throws Exception {
        // Opening and closing a socket on port 0 yields a port number that nothing listens on, so
        // the first load fails and shows the error layout.
        int port;
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        System.setProperty("listening.api.url", "http://127.0.0.1:" + port + "/");
        ListeningApiServer late = null;
        try {
            SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
            waitFor("the error", () -> visible(settings.findViewById(R.id.layout_error)));
            assertFalse(visible(settings.findViewById(R.id.layout_content)));

            // A server started on the same port makes the base URL reachable, so only the retry
            // button has to succeed.
            late = new ListeningApiServer(port);
            settings.findViewById(R.id.button_fresh_load_retry).performClick();
            waitFor("the levels", () -> visible(settings.findViewById(R.id.layout_content))
                    && ((RecyclerView) settings.findViewById(R.id.recycler_view_levels)).getAdapter().getItemCount() == 3);
            assertFalse(visible(settings.findViewById(R.id.layout_error)));
        } finally {
            // Restores the base URL for the tests that follow, which rely on the shared server.
            System.setProperty("listening.api.url", server.getBaseUrl());
            if (late != null) late.stop();
        }
    }

    @Test
    public void reminderSchedulesAnAlarmThatNotifiesOnItsDay() {
        ActivityController<SettingsActivity> controller = Robolectric.buildActivity(SettingsActivity.class).setup();
        SettingsActivity settings = controller.get();
        waitFor("the settings", () -> visible(settings.findViewById(R.id.layout_content)));
        View details = settings.findViewById(R.id.layout_notifications_details);
        assertFalse(visible(details));

        settings.findViewById(R.id.notification_switch).performClick();
        assertTrue(visible(details));
        // Joda numbers Monday as 1 and Sunday as 7, so this gives 0 to 6; `(today + 1) % 7` is
        // tomorrow, wrapping Sunday's 6 round to 0.
        int today = LocalDate.now().getDayOfWeek() - 1;
        choose(settings, R.id.text_remainder_days_value, (today + 1) % 7);
        choose(settings, R.id.text_remainder_time_value, 15);
        assertEquals("07:30", ((Spinner) settings.findViewById(R.id.text_remainder_time_value)).getSelectedItem());

        ShadowAlarmManager alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
        assertEquals(1, alarms.getScheduledAlarms().size());
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        // A single alarm that repeats daily; whether it fires on the chosen day is decided when it
        // goes off.
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
        LocalDateTime at = new LocalDateTime(alarm.getTriggerAtMs());
        // 07:30 is 450 minutes into the day; dividing millis of the day by 60000 drops the
        // seconds.
        assertEquals(7 * 60 + 30, at.getMillisOfDay() / 60000);
        // The trigger must fall in the coming day, with one minute of slack for the time spent in
        // the test.
        assertTrue(at.isAfter(LocalDateTime.now().minusMinutes(1)) && at.isBefore(LocalDateTime.now().plusDays(1)));

        // Tomorrow's day: no notification today; today's day: one that opens the list.
        NotificationManager notifications = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        alarms.fireAlarm(alarm);
        // Idling the main looper lets the alarm's broadcast be handled before the notifications
        // are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(notifications).getAllNotifications().isEmpty());
        choose(settings, R.id.text_remainder_days_value, today);
        // Fires whatever alarm is scheduled after the day changed, rather than the earlier one.
        alarms.fireAlarm(alarms.peekNextScheduledAlarm());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, shadowOf(notifications).getAllNotifications().size());
        Notification notification = shadowOf(notifications).getAllNotifications().get(0);
        assertTrue(shadowOf(notification.contentIntent).isActivityIntent());
        assertEquals(AudioListActivity.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());

        settings.findViewById(R.id.notification_switch).performClick();
        assertFalse(visible(details));
        // Turning the switch off cancels the alarm as well as hiding the details.
        assertTrue(alarms.getScheduledAlarms().isEmpty());

        shadowOf(settings).clickMenuItem(R.id.action_write_developers);
        Intent mail = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:" + context.getString(R.string.settings_developers_email), mail.getDataString());
    }

    @Test
    public void levelsConverterMapsApiLevelsOntoThreeBandsAndBack() {
        LevelsConverter converter = new LevelsConverter();
        converter.initialize(context, levels(1, 2, 3, 4, 5, 6, 7));
        assertEquals(set(0), converter.convertToInternalLevels(set(1, 2)));
        assertEquals(set(1), converter.convertToInternalLevels(set(3, 5)));
        assertEquals(set(1, 2), converter.convertToInternalLevels(set(4, 6, 7)));
        assertEquals(set(1, 2, 6, 7), converter.convertToApiLevels(set(0, 2)));
        assertEquals(set(3, 4, 5), converter.convertToApiLevels(set(1)));

        // A new list replaces the old bands.
        converter.initialize(context, levels(2, 6));
        assertEquals(set(), converter.convertToApiLevels(set(1)));
        assertEquals(set(2, 6), converter.convertToApiLevels(set(0, 1, 2)));
    }

    @Test
    public void reminderDayRulesAndNextAlarmTime() {
        LocalDateTime evening = new LocalDateTime(2024, 5, 6, 21, 15, 30);
        // 20:00 is earlier than 21:15 on that day, so the result moves to the next day; the
        // seconds, 30, are kept.
        assertEquals(new LocalDateTime(2024, 5, 7, 20, 0, 30), NotificationsManager.getNearestNextDateWithDifferentTime(evening, 20, 0));
        // 22:05 is still ahead on the same day, so the date stays.
        assertEquals(new LocalDateTime(2024, 5, 6, 22, 5, 30), NotificationsManager.getNearestNextDateWithDifferentTime(evening, 22, 5));
        // An equal hour and minute returns the same instant, not one a day later.
        assertEquals(evening, NotificationsManager.getNearestNextDateWithDifferentTime(evening, 21, 15));

        InMemoryObjectStorage<Boolean> enabled = new InMemoryObjectStorage<>();
        InMemoryObjectStorage<DayOfWeekForRemind> day = new InMemoryObjectStorage<>();
        InMemoryObjectStorage<Integer> time = new InMemoryObjectStorage<>();
        NotificationsManager manager = new NotificationsManager(context, enabled, day, time);
        day.put(DayOfWeekForRemind.EVERY_DAY);
        // Reminders that are not enabled never fall on the right day, even with every day chosen.
        assertFalse(manager.isItRightDayForReminder());
        enabled.put(true);
        assertTrue(manager.isItRightDayForReminder());
        // Joda's 6 and 7 are Saturday and Sunday.
        boolean weekend = LocalDate.now().getDayOfWeek() >= 6;
        day.put(DayOfWeekForRemind.JUST_WEEKDAYS);
        assertEquals(!weekend, manager.isItRightDayForReminder());
        day.put(DayOfWeekForRemind.JUST_WEEKENDS);
        assertEquals(weekend, manager.isItRightDayForReminder());
    }

    @Test
    public void checkableGroupKeepsTheAllBoxInStep() {
        List<Set<Integer>> reported = new ArrayList<>();
        List<Boolean> allBox = new ArrayList<>();
        List<Set<Integer>> shown = new ArrayList<>();
        // Every id is checked at the start; each reported or shown set is copied so the lists keep
        // it as it was at that call.
        CheckableGroup<Integer> group = new CheckableGroup<>(set(1, 2, 3), set(1, 2, 3),
                ids -> reported.add(new HashSet<>(ids)), allBox::add, ids -> shown.add(new HashSet<>(ids)));

        group.onAllStateChanged(true);
        // Switching the all box on when everything is already checked reports nothing.
        assertTrue(reported.isEmpty());
        // Unchecking 2 reports {1, 3} and clears the all box; checking it again reports the full
        // set and sets the all box again.
        group.onStateChanged(2, false);
        group.onStateChanged(2, true);
        assertEquals(Arrays.asList(set(1, 3), set(1, 2, 3)), reported);
        assertEquals(Arrays.asList(false, true), allBox);
        group.onAllStateChanged(false);
        // The repeated switch-off adds nothing: `reported`, `shown` and `allBox` each grow by one
        // entry, not two.
        group.onAllStateChanged(false);
        assertEquals(Arrays.asList(set(1, 3), set(1, 2, 3), set()), reported);
        assertEquals(Arrays.asList(set()), shown);
        assertEquals(Arrays.asList(false, true, false), allBox);
    }

    /** Opens the settings from the list's toolbar menu, the list going to the back. */
    private static ActivityController<SettingsActivity> openFromList(ActivityController<AudioListActivity> list) {
        // Reads the started intent instead of letting it run, so the settings activity can be
        // built from that very intent.
        shadowOf(list.get()).clickMenuItem(R.id.action_settings);
        Intent intent = shadowOf(list.get()).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), intent.getComponent().getClassName());
        // The list stops as if the new screen covered it; the caller restarts it.
        list.pause().stop();
        ActivityController<SettingsActivity> settings = Robolectric.buildActivity(SettingsActivity.class, intent).setup();
        waitFor("the settings", () -> visible(settings.get().findViewById(R.id.layout_content)));
        return settings;
    }

    /** Picks a spinner's item as a tap in its drop-down does, and lets the screen lay out. */
    private static void choose(SettingsActivity settings, int spinner, int position) {
        ((Spinner) settings.findViewById(spinner)).setSelection(position);
        play(100);
    }

    private static List<String> names(ActivityController<SettingsActivity> settings, int recycler) {
        RecyclerView view = settings.get().findViewById(recycler);
        // Laying out first binds the rows; only rows that fit in the laid-out view become children
        // and are read.
        layOut(view);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < view.getChildCount(); i++) {
            names.add(((TextView) view.getChildAt(i).findViewById(R.id.text_item_name)).getText().toString());
        }
        return names;
    }

    private static CheckBox box(ActivityController<SettingsActivity> settings, int recycler, String name) {
        RecyclerView view = settings.get().findViewById(recycler);
        // A name that isn't shown gives -1; `getChildAt` then returns null, and the lookup that
        // follows throws.
        int position = names(settings, recycler).indexOf(name);
        return view.getChildAt(position).findViewById(R.id.checkbox_item);
    }

    private static CheckBox box(ActivityController<SettingsActivity> settings, int id) {
        return settings.get().findViewById(id);
    }

    /** The API ids stored under the key in the default preferences, null when none are. */
    private Set<Integer> stored(String key) {
        // The screen stores ids as one comma-separated string, e.g. "3,4,5" reads as {3, 4, 5}.
        String ids = PreferenceManager.getDefaultSharedPreferences(context).getString(key, null);
        if (ids == null) return null;
        Set<Integer> set = new HashSet<>();
        for (String id : ids.split(",")) {
            // Empty pieces are skipped, so an empty selection reads as an empty set rather than
            // failing in `parseInt`.
            if (!id.isEmpty()) set.add(Integer.parseInt(id));
        }
        return set;
    }

    private static List<Level> levels(int... ids) {
        List<Level> levels = new ArrayList<>();
        // Only the ids matter to the converter tests; both strings are made from the id.
        for (int id : ids) levels.add(new Level(id, "L" + id, "Level " + id));
        return levels;
    }

    private static Set<Integer> set(Integer... ids) {
        // A `HashSet` compares by content, so it equals the sets that the converter and `stored`
        // return.
        return new HashSet<>(Arrays.asList(ids));
    }
}

/*
 * Drives the app's list screen through Robolectric against the local API server held in the
 * inherited `server` field, and checks what the user sees. The tests cover the launch and the
 * reminder alarm, paged rows with a progress or retry footer, the duration and category filters,
 * reset, choosing and playing a recording, and pausing for a phone call. Two tests run the paging
 * and serial use cases directly on trampoline schedulers, so each emission completes inside the
 * call that starts it. Tests that stop the server or redirect `listening.api.url` restore both in
 * `finally`, because later tests share them. Most tests begin with `open()`, and the private
 * helpers at the end read the adapter, the rows and the footer and step the main looper.
 */
package velbeno.listening;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.ProgressBar;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import org.joda.time.LocalDateTime;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import java.net.ServerSocket;
import java.net.URI;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import apiserver.ListeningApiServer;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import various.apps.rx_usecases.ChunkedDataLoadUseCase;
import various.apps.rx_usecases.DataAndAccumulatedListener;
import various.apps.rx_usecases.SerialUseCase;
import velbeno.listening.modules.AudioFiles.AudioListActivity;
import velbeno.listening.modules.AudioFiles.model.ListeningMode;
import velbeno.listening.modules.Categories.CategoriesActivity;
import velbeno.listening.modules.Settings.model.DayOfWeekForRemind;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The audio list: the start, pages, the duration filter, reset, choosing a recording, calls, analytics; the paging rule. */
public class AudioListTest extends AppTestBase {

    @Test
    public void startReappliesTheReminderReportsOpenAndOpensTheList() {
        Application app = RuntimeEnvironment.getApplication();
        // No screen has been built yet, so the open event can only come from application startup,
        // and no alarm exists while no reminder is stored.
        assertTrue(events().contains("event: App Open {type=open}"));
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        assertNull(alarms.getNextScheduledAlarm());

        // The next start finds a reminder stored for every day at 20:30.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("remainder_enabled", true)
                .putInt("notification_day_of_week", DayOfWeekForRemind.EVERY_DAY.ordinal())
                .putInt("reminder_time", 20 * 60 + 30).commit();
        // Running the application's startup again makes it read the stored reminder and schedule a
        // repeating alarm.
        app.onCreate();
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
        // The trigger time is read as local time of day, and dividing the milliseconds since
        // midnight by 60000 gives whole minutes: 20 * 60 + 30 = 1230.
        assertEquals(20 * 60 + 30, new LocalDateTime(alarm.getTriggerAtMs()).getMillisOfDay() / 60000);

        // The launcher intent must resolve to the list activity, so the list is the screen the app
        // opens on.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(AudioListActivity.class.getName(), launch.getComponent().getClassName());
        ActivityController<AudioListActivity> controller = Robolectric.buildActivity(AudioListActivity.class, launch).setup();
        RecyclerView list = controller.get().findViewById(R.id.layout_content);
        waitFor("the first page", () -> list.getChildCount() > 0);
        assertEquals("A Weekend in Lisbon", rowTitles(list).get(0));
        // Once the screen is set up, its resume is the latest logged event.
        assertEquals("event: App Open {type=resume}", lastEvent());
        controller.pause().stop();
        assertEquals("event: App Close", lastEvent());
    }

    @Test
    public void firstPageUsesTheStoredFiltersAndRowsShowTheRecording() {
        // Only the Australian accent is stored: 11 recordings, the first is id 5.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .edit().putString("included_accents", "3").commit();
        RecyclerView list = open().findViewById(R.id.layout_content);
        // 11 rows is fewer than a page of 20, so no loading footer is added and the adapter count
        // is the rows alone.
        waitFor("11 rows", () -> count(list) == 11);

        View row = list.getChildAt(0);
        assertEquals("Sport", text(row, R.id.text_category));
        assertEquals("The Last Minute Goal", text(row, R.id.text_name));
        assertEquals("A football commentator remembers a famous match.", text(row, R.id.text_description));
        // The length is shown as minutes and seconds.
        assertEquals("1:16", text(row, R.id.text_length));
        ImageView cover = row.findViewById(R.id.image_cover);
        // The cover arrives asynchronously, so the test waits for the view to hold a bitmap.
        waitFor("the cover", () -> cover.getDrawable() instanceof BitmapDrawable);
    }

    @Test
    public void aRecreatedListKeepsItsPresenterAndRows() throws Exception {
        ActivityController<AudioListActivity> controller = Robolectric.buildActivity(AudioListActivity.class).setup();
        RecyclerView list = controller.get().findViewById(R.id.layout_content);
        waitFor("the first page", () -> list.getChildCount() > 0);
        // The port is kept so the server can come back at the address the app still uses.
        int port = URI.create(server.getBaseUrl()).getPort();
        server.stop();   // the rows come from the kept presenter, not from a new load
        try {
            // A recreate with the server down can show 20 or more rows only if the earlier state
            // survived.
            controller.recreate();
            assertTrue(count(controller.get().findViewById(R.id.layout_content)) >= 20);
        } finally {
            // Other tests use the same `server` field, so a server must be listening on the same
            // port again.
            server = new ListeningApiServer(port);
        }
    }

    @Test
    public void scrollingLoadsTheNextPagesWithAProgressFooterUntilTheDataEnds() {
        RecyclerView list = open().findViewById(R.id.layout_content);
        // Each pass scrolls until the footer appears as row 21 or 41, then waits for the page: 20
        // becomes 40, and 40 becomes min(60, 47) = 47, the full data set.
        for (int rows : new int[]{20, 40}) {
            stepUntil(list, () -> count(list) == rows + 1);
            assertTrue(footer(list) instanceof ProgressBar);
            waitFor("the next page", () -> count(list) == Math.min(rows + 20, 47));
        }
        // Scrolling to the bottom after the short third page brings no further load and no footer,
        // because a chunk smaller than the page size ends the data.
        stepUntil(list, () -> !list.canScrollVertically(1));
        waitFor("no footer", () -> count(list) == 47 && footer(list) == null);
        List<String> titles = rowTitles(list);
        assertEquals("Asking the Way", titles.get(titles.size() - 1));
    }

    @Test
    public void errorsOfTheFirstAndTheNextPagesOfferRetry() throws Exception {
        int port;
        // Port 0 lets the system pick a free port; the socket is then closed, so nothing listens
        // there and the first load fails.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        // The base URL is redirected before the activity is built, so its first request goes to
        // the empty port.
        System.setProperty("listening.api.url", "http://127.0.0.1:" + port + "/");
        ListeningApiServer own = null;
        try {
            AudioListActivity activity = Robolectric.buildActivity(AudioListActivity.class).setup().get();
            RecyclerView list = activity.findViewById(R.id.layout_content);
            waitFor("the error state", () -> visible(activity.findViewById(R.id.layout_error)));

            // A server now listens on that port, so the retry button can succeed.
            own = new ListeningApiServer(port);
            activity.findViewById(R.id.button_fresh_load_retry).performClick();
            waitFor("the first page", () -> list.getChildCount() > 0);

            own.stop();
            // With the server stopped again, scrolling adds a footer as item 21 while the second
            // page is requested and fails.
            stepUntil(list, () -> count(list) == 21);
            // After the failure the footer changes from a progress bar to a retry button.
            waitFor("the retry footer", () -> footer(list) != null && footer(list).getId() == R.id.retry_button);
            own = new ListeningApiServer(port);
            footer(list).performClick();
            // A count of exactly 40 means the second page arrived and the footer is gone.
            waitFor("the second page", () -> count(list) == 40);
        } finally {
            // The shared server's URL is put back even if an assertion fails.
            System.setProperty("listening.api.url", server.getBaseUrl());
            if (own != null) own.stop();
        }
    }

    @Test
    public void durationPickerReloadsTheListAndLabelsTheRange() {
        AudioListActivity activity = open();
        RecyclerView list = activity.findViewById(R.id.layout_content);
        View root = list.getRootView();
        // `null` leaves a bound open, so (null, 1) means under one minute, which 5 recordings
        // match.
        pickDuration(activity, null, 1);
        waitFor("5 rows", () -> count(list) == 5);
        assertEquals("Меньше 1 мин", text(root, R.id.text_duration_filter));

        pickDuration(activity, 2, 5);
        waitFor("17 rows", () -> count(list) == 17);
        assertEquals("От 2 до 5 мин", text(root, R.id.text_duration_filter));

        // No recording is longer than 10 minutes, so the empty layout replaces the list.
        pickDuration(activity, 10, null);
        waitFor("the empty state", () -> visible(activity.findViewById(R.id.layout_no_content)));
        assertFalse(visible(list));
        assertEquals("Больше 10 мин", text(root, R.id.text_duration_filter));

        // Two open bounds remove the filter and bring back the full first page.
        pickDuration(activity, null, null);
        waitFor("the first page", () -> visible(list) && count(list) >= 20);
        assertEquals("Любая длительность", text(root, R.id.text_duration_filter));
    }

    @Test
    public void resetBringsBackEveryRecordingAndClearsTheLabels() {
        AudioListActivity activity = open();
        RecyclerView list = activity.findViewById(R.id.layout_content);
        View root = list.getRootView();
        // Science (the second tag) on the categories screen, then more than 5 minutes.
        root.findViewById(R.id.text_categories_filter).performClick();
        // Robolectric only records the started intent, so the test builds the categories screen
        // from it.
        CategoriesActivity categories = Robolectric.buildActivity(CategoriesActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        RecyclerView tags = categories.findViewById(R.id.tag_group);
        waitFor("the tags", () -> tags.getChildCount() > 1);
        tags.getChildAt(1).findViewById(R.id.text_tag_name).performClick();
        categories.findViewById(R.id.button_apply).performClick();
        // Science combined with more than 5 minutes leaves 5 recordings.
        pickDuration(activity, 5, null);
        waitFor("5 rows", () -> count(list) == 5);
        assertEquals("Категории: 1", text(root, R.id.text_categories_filter));

        // Reset clears both the category and the duration filters at once.
        root.findViewById(R.id.button_reset_filters).performClick();
        waitFor("the first page", () -> count(list) >= 20);
        assertEquals("Любая длительность", text(root, R.id.text_duration_filter));
        assertEquals("Все категории", text(root, R.id.text_categories_filter));
        assertEquals("A Weekend in Lisbon", rowTitles(list).get(0));
    }

    @Test
    public void choosingARecordingAsksTheModeThenLoadsPlaysAndToggles() {
        AudioListActivity activity = open();
        RecyclerView list = activity.findViewById(R.id.layout_content);
        // No mode is stored yet, so clicking a row opens the mode dialog instead of loading.
        list.getChildAt(0).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The neutral button closes the dialog without choosing a mode, so the row shows no status
        // and the player stays hidden.
        dialog.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        shadowOf(getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertEquals("none", status(list, 0));
        assertFalse(visible(activity.findViewById(R.id.layout_player)));

        list.getChildAt(0).performClick();
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The loading state is brief, so the looper runs one task at a time to catch it before
        // playback starts.
        stepUntil(null, () -> status(list, 0).equals("loading"));
        assertTrue(visible(activity.findViewById(R.id.layout_player)));
        waitFor("playing", () -> status(list, 0).equals("playing"));

        list.getChildAt(0).performClick();
        waitFor("paused", () -> status(list, 0).equals("paused"));
        // The positive button chose the light mode, which every later player event reports.
        assertEquals("event: Pleer Pause {mode=light, id=1}", lastEvent());
        list.getChildAt(0).performClick();
        waitFor("playing again", () -> status(list, 0).equals("playing"));
        // Resuming reports more than pausing does: the level, the subtitle setting and the
        // category.
        assertEquals("event: Pleer Play {mode=light, level=A2, subtitle=off, id=1, category=1}", lastEvent());
    }

    @Test
    public void aPhoneCallPausesPlaybackAndThePermissionIsAsked() {
        Context app = RuntimeEnvironment.getApplication();
        // The mode is stored, so a click loads the recording without asking.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putInt("listening_mode", ListeningMode.HARD.ordinal()).commit();
        AudioListActivity activity = open();
        // Opening the list screen asks for the phone-state permission.
        assertTrue(Arrays.asList(shadowOf(activity).getLastRequestedPermission().requestedPermissions)
                .contains(Manifest.permission.READ_PHONE_STATE));
        RecyclerView list = activity.findViewById(R.id.layout_content);
        list.getChildAt(1).performClick();
        // No dialog appears because the stored mode is used.
        assertNull(ShadowDialog.getLatestDialog());
        waitFor("playing", () -> status(list, 1).equals("playing"));

        // IDLE leaves playback running; only RINGING pauses it.
        for (String state : new String[]{TelephonyManager.EXTRA_STATE_IDLE, TelephonyManager.EXTRA_STATE_RINGING}) {
            app.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                    .putExtra(TelephonyManager.EXTRA_STATE, state));
            shadowOf(getMainLooper()).idle();
            assertEquals(state.equals(TelephonyManager.EXTRA_STATE_IDLE) ? "playing" : "paused", status(list, 1));
        }
        // Paused by the call, not by a click: a click on the row plays it again.
        list.getChildAt(1).performClick();
        waitFor("playing after the call", () -> status(list, 1).equals("playing"));

        // Refused for good (the system offers no rationale): the next list screen does not ask.
        activity.onRequestPermissionsResult(shadowOf(activity).getLastRequestedPermission().requestCode,
                new String[]{Manifest.permission.READ_PHONE_STATE}, new int[]{PackageManager.PERMISSION_DENIED});
        // After the permanent refusal, a new list screen does not ask again.
        assertNull(shadowOf(open()).getLastRequestedPermission());
        ((Application) app).onCreate();   // the next launch keeps the answer
        assertNull(shadowOf(open()).getLastRequestedPermission());
    }

    @Test
    public void chunkedLoadDropsRepeatedItemsStopsAfterAShortChunkAndRestarts() {
        // The loader uses a page size of 3. Its first load takes a, b, c at offset 0. After "new"
        // is inserted, offset 3 returns c, d, e, and c is dropped as a repeat. Offset 6 returns
        // only f, g, and this short chunk ends the data, so the third `loadNext` makes no request.
        List<String> served = new ArrayList<>(Arrays.asList("a", "b", "c", "d", "e", "f", "g"));
        List<Integer> offsets = new ArrayList<>();
        ChunkedDataLoadUseCase<String> useCase = new ChunkedDataLoadUseCase<String>(
                Schedulers.trampoline(), Schedulers.trampoline(), 3) {
            @Override
            protected Observable<List<String>> getObservable(ChunkedLoadParameters parameters) {
                offsets.add(parameters.getOffset());
                // Both ends are clamped so `subList` stays within the list once the offset passes
                // its end.
                int from = Math.min(parameters.getOffset(), served.size());
                return Observable.just(new ArrayList<>(served.subList(from, Math.min(from + 3, served.size()))));
            }
        };
        List<String> shown = new ArrayList<>();
        useCase.loadFirst(null, shown::addAll, null);
        // An item added at the top shifts the pages: the second one starts with "c" again.
        served.add(0, "new");
        DataAndAccumulatedListener<List<String>> next = (chunk, all) -> shown.addAll(chunk);
        for (int i = 0; i < 3; i++) useCase.loadNext(null, next, null);
        assertEquals(Arrays.asList("a", "b", "c", "d", "e", "f", "g"), shown);
        assertEquals(shown, useCase.getAccumulatedData());
        assertEquals(Arrays.asList(0, 3, 6), offsets);

        // `loadFirst` starts over from offset 0 and replaces the accumulated data with the new
        // first page.
        useCase.loadFirst(null, data -> { }, null);
        assertEquals(Arrays.asList("new", "a", "b"), useCase.getAccumulatedData());
    }

    @Test
    public void loadingEndsWhenALoadCompletesWithoutAValue() {
        List<Boolean> loading = new ArrayList<>();
        new SerialUseCase<String, Void>(Schedulers.trampoline(), Schedulers.trampoline()) {
            @Override
            protected Observable<String> getObservable(Void argument) {
                return Observable.empty();
            }
        }.perform(null, true, loading::add, null, null);
        // The loading flag must switch off even when the observable completes without emitting a
        // value.
        assertEquals(Arrays.asList(true, false), loading);
    }

    /**
     * Builds a fresh list screen and returns once its first page has rows.
     */
    private static AudioListActivity open() {
        AudioListActivity activity = Robolectric.buildActivity(AudioListActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.layout_content);
        waitFor("the first page", () -> list.getChildCount() > 0);
        return activity;
    }

    /** Chooses from and to in the picker, in whole minutes (null: open), and applies. */
    private static void pickDuration(AudioListActivity activity, Integer from, Integer to) {
        activity.findViewById(R.id.text_duration_filter).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The dialog's custom view holds a group whose first two children are the "from" and "to"
        // pickers.
        ViewGroup pickers = (ViewGroup) ((ViewGroup) dialog.findViewById(androidx.appcompat.R.id.custom)).getChildAt(0);
        for (int i = 0; i < 2; i++) {
            NumberPicker picker = (NumberPicker) pickers.getChildAt(i);
            Integer minutes = i == 0 ? from : to;
            // Each picker is set by its displayed label: "—" for an open bound, otherwise the
            // minutes followed by " мин".
            picker.setValue(Arrays.asList(picker.getDisplayedValues()).indexOf(minutes == null ? "—" : minutes + " мин"));
        }
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    /** Rows and footer the list's adapter holds. */
    private static int count(RecyclerView list) {
        // Counts the footer as well when one is shown, so 20 rows plus a footer gives 21.
        return list.getAdapter().getItemCount();
    }

    /** The row's overlay: loading, playing (pause icon), paused (play icon) or none. */
    private static String status(RecyclerView list, int position) {
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        // The load progress takes priority, because the status icon is only read when no load is
        // showing.
        if (visible(row.findViewById(R.id.progress_audio_load))) return "loading";
        ImageView icon = row.findViewById(R.id.image_audio_status);
        if (!visible(icon)) return "none";
        // The icon's source resource tells the states apart: the pause icon means the recording is
        // playing.
        return shadowOf(icon.getDrawable()).getCreatedFromResId() == R.drawable.ic_pause_white ? "playing" : "paused";
    }

    /** Runs the main looper a task at a time (scrolling the list a little before each, if given). */
    private static void stepUntil(RecyclerView list, BooleanSupplier condition) {
        // Runs at most 2000 tasks; scrolling before each task lets the list ask for its next page,
        // and the final assertion fails if the condition never held.
        for (int i = 0; i < 2000 && !condition.getAsBoolean(); i++) {
            if (list != null) list.scrollBy(0, 40);
            shadowOf(getMainLooper()).runOneTask();
        }
        assertTrue(condition.getAsBoolean());
    }

    /** The footer row's content after scrolling to it, or null without a footer. */
    private static View footer(RecyclerView list) {
        // Scrolling far down brings the last item into view. A row with a title is a recording, so
        // a list without a footer gives `null`; otherwise the footer's first child is the progress
        // bar or the retry button.
        list.scrollBy(0, 100000);
        View last = list.getChildAt(list.getChildCount() - 1);
        return last.findViewById(R.id.text_name) != null ? null : ((ViewGroup) last).getChildAt(0);
    }

    private static String lastEvent() {
        List<String> events = events();
        // Returns the event logged most recently.
        return events.get(events.size() - 1);
    }
}

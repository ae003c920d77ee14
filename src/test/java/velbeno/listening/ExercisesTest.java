package velbeno.listening;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import apiserver.ListeningApiServer;
import velbeno.listening.modules.AudioFiles.AudioListActivity;
import velbeno.listening.modules.AudioFiles.VoteActivity;
import velbeno.listening.modules.AudioFiles.exercises.ExercisesActivity;
import velbeno.listening.modules.AudioFiles.player.AudioPlayer;
import velbeno.listening.modules.AudioFiles.player.PlayerState;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The exercises after a part or file and the vote screen, on the recording chosen
 * on the list screen, opened the way the app opens them.
 */
public class ExercisesTest extends AppTestBase {
    private AudioListActivity list;
    private AudioPlayer player;

    @Test
    public void exercisesOfEachPartThenVote() {
        choose("A Weekend in Lisbon", DialogInterface.BUTTON_NEGATIVE); // HARD, parts 11 and 12
        ActivityController<? extends Activity> screen = exercisesAfter(63000);
        Activity ex = screen.get();
        assertEquals("1 из 2", toolbarTitle(ex));
        assertEquals("Пропустить", text(ex, R.id.button_bottom));

        // A single answer is checked at once: results, and the player on the correct answer's span.
        View sport = answer(ex, "Sport");
        assertEquals(ex.getColor(R.color.colorRed), ((ColorDrawable) sport.getBackground()).getColor());
        waitFor("the play button", () -> visible(ex.findViewById(R.id.button_play)));
        assertEquals(4, ((ViewGroup) ex.findViewById(R.id.layout_seekbar)).getChildCount());
        ex.findViewById(R.id.button_play).performClick();
        play(8000);
        waitFor("the span's end", () -> player.getCurrentPlayerState() == PlayerState.PAUSE
                && player.getCurrentPositionInPartMS() == 500);

        // Skipping the second leaves mistakes; listen again plays the part from its start.
        ex.findViewById(R.id.button_next_exercise).performClick();
        assertEquals("2 из 2", toolbarTitle(ex));
        ex.findViewById(R.id.button_bottom).performClick();
        assertTrue(visible(ex.findViewById(R.id.layout_there_are_mistakes)));
        ex.findViewById(R.id.button_listen_again_on_mistakes).performClick();
        assertEquals(0, player.getCurrentPositionInPartMS());
        closed(screen);
        waitFor("playing again", () -> player.getCurrentPlayerState() == PlayerState.PLAY);

        // All correct, the multiple answer after Check: congratulations and the next part.
        screen = exercisesAfter(63000);
        Activity again = screen.get();
        answer(again, "Travel");
        again.findViewById(R.id.button_next_exercise).performClick();
        answer(again, "local food");
        assertEquals("Проверить", text(again, R.id.button_bottom));
        answer(again, "on foot");
        again.findViewById(R.id.button_bottom).performClick();
        waitFor("the spans", () -> ((ViewGroup) again.findViewById(R.id.layout_seekbar)).getChildCount() == 7);
        again.findViewById(R.id.button_next_exercise).performClick();
        assertTrue(visible(again.findViewById(R.id.layout_congratulation)));
        assertEquals("Слушать вторую часть", text(again, R.id.button_next_part));
        again.findViewById(R.id.button_next_part).performClick();
        closed(screen);
        assertEquals(1, player.getCurrentAudioPart());

        // The last part (its gap_fill exercise is left out): congratulations and the vote.
        screen = exercisesAfter(49000);
        Activity last = screen.get();
        assertEquals("1 из 1", toolbarTitle(last));
        answer(last, "painters");
        last.findViewById(R.id.button_next_exercise).performClick();
        assertFalse(visible(last.findViewById(R.id.layout_congratulation_before_finish_part)));
        assertEquals("Было полезно?", text(last, R.id.text_vote));
        last.findViewById(R.id.button_like).performClick();
        assertEquals("Было интересно?", text(last, R.id.text_vote));
        waitFor("the like", () -> votesFor(1).size() == 1);
        last.findViewById(R.id.button_dislike).performClick();
        waitFor("the dislike", () -> votesFor(1).size() == 2);
        assertEquals(List.of("like 1 useful", "dislike 1 interesting"), votesFor(1));
        closed(screen);
    }

    @Test
    public void voteScreenAfterTheRecording() {
        choose("How Bees See the World", DialogInterface.BUTTON_POSITIVE); // EASY, one part
        ActivityController<? extends Activity> screen = started(96000, VoteActivity.class);
        Activity vote = screen.get();
        assertEquals("How Bees See the World", toolbarTitle(vote));
        assertEquals("Было полезно?", text(vote, R.id.text_vote));
        vote.findViewById(R.id.button_like).performClick();
        waitFor("the like", () -> votesFor(2).size() == 1);
        assertEquals("Было интересно?", text(vote, R.id.text_vote));
        vote.findViewById(R.id.button_dislike).performClick();
        waitFor("the dislike", () -> votesFor(2).size() == 2);
        assertEquals(List.of("like 2 useful", "dislike 2 interesting"), votesFor(2));
        assertTrue(visible(vote.findViewById(R.id.layout_gratitude_part)));
        assertFalse(visible(vote.findViewById(R.id.layout_vote_part)));

        // Listen again: the recording plays to its end again, and the vote screen comes back.
        vote.findViewById(R.id.button_listen_again).performClick();
        closed(screen);
        waitFor("playing again", () -> player.getCurrentPlayerState() == PlayerState.PLAY);
        screen = started(96000, VoteActivity.class);
        screen.get().findViewById(R.id.button_dislike).performClick();
        screen.get().findViewById(R.id.image_go_to_exercise).performClick();
        assertTrue(screen.get().isFinishing());
        Intent exercises = shadowOf(screen.get()).getNextStartedActivity();
        assertEquals(ExercisesActivity.class.getName(), exercises.getComponent().getClassName());

        // EASY: all correct gives congratulations without a next part or a vote.
        Activity ex = Robolectric.buildActivity(ExercisesActivity.class, exercises).setup().get();
        answer(ex, "Science");
        ex.findViewById(R.id.button_next_exercise).performClick();
        answer(ex, "ocean");
        ex.findViewById(R.id.button_next_exercise).performClick();
        assertEquals("Не останавливайтесь: дальше будет сложнее!", text(ex, R.id.text_congrats_description));
        assertFalse(visible(ex.findViewById(R.id.layout_vote)));
        assertFalse(visible(ex.findViewById(R.id.layout_congratulation_before_finish_part)));
    }

    /**
     * EASY takes the exercises of every part. A single answer counts as its choice; a multiple
     * answer only when exactly the correct ones are ticked; unticking all leaves it unanswered.
     * Each Check reports the mistakes so far.
     */
    @Test
    public void answersAreCountedByTheirGroup() {
        choose("Sleep and Your Brain", DialogInterface.BUTTON_POSITIVE); // EASY, parts 41-43
        list.findViewById(R.id.layout_player_compact).performClick();
        list.findViewById(R.id.button_go_to_exercises).performClick();
        ActivityController<? extends Activity> screen = started(0, ExercisesActivity.class);
        Activity ex = screen.get();
        waitFor("the exercises", () -> row(ex, "Everyday life") != null);
        assertEquals("1 из 5", toolbarTitle(ex));
        ShadowLog.clear();

        answer(ex, "Everyday life");
        ex.findViewById(R.id.button_next_exercise).performClick();
        answer(ex, "check-ups");
        answer(ex, "check-ups");
        assertEquals("Пропустить", text(ex, R.id.button_bottom));
        answer(ex, "check-ups");
        ex.findViewById(R.id.button_bottom).performClick(); // Check, "vegetables" left out
        ex.findViewById(R.id.button_next_exercise).performClick();
        ex.findViewById(R.id.button_bottom).performClick(); // Skip
        ex.findViewById(R.id.button_bottom).performClick(); // Skip
        answer(ex, "lunch");
        answer(ex, "check-ups");
        answer(ex, "phones");
        ex.findViewById(R.id.button_bottom).performClick(); // Check, "phones" is wrong
        assertEquals(List.of("1", "2", "3"), mistakesReported());
        ex.findViewById(R.id.button_next_exercise).performClick();
        assertTrue(visible(ex.findViewById(R.id.layout_there_are_mistakes)));
    }

    /**
     * The exercises can't be had: the error, then Retry once the server answers again. A screen
     * re-created after an answer shows the exercise again with that answer marked.
     */
    @Test
    public void exercisesErrorRetryAndRecreation() throws Exception {
        choose("A Weekend in Lisbon", DialogInterface.BUTTON_NEGATIVE);
        int port = URI.create(server.getBaseUrl()).getPort();
        server.stop();
        ActivityController<? extends Activity> screen = started(63000, ExercisesActivity.class);
        Activity ex = screen.get();
        waitFor("the error", () -> visible(ex.findViewById(R.id.layout_error)));
        server = new ListeningApiServer(port);
        ex.findViewById(R.id.button_fresh_load_retry).performClick();
        waitFor("the first exercise", () -> row(ex, "Sport") != null);
        assertEquals("1 из 2", toolbarTitle(ex));

        answer(ex, "Sport");
        screen.recreate();
        Activity again = screen.get();
        waitFor("the exercise again", () -> row(again, "Sport") != null);
        assertEquals(again.getColor(R.color.colorAccent), ((ColorDrawable) row(again, "Sport").getBackground()).getColor());
    }

    /** Scrolls to the recording on the list screen, picks it and the mode in the dialog. */
    private void choose(String title, int modeButton) {
        list = Robolectric.buildActivity(AudioListActivity.class).setup().get();
        RecyclerView rows = list.findViewById(R.id.layout_content);
        waitFor("the row " + title, () -> rowTitles(rows).contains(title) || scrolled(rows));
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView name = rows.getChildAt(i).findViewById(R.id.text_name);
            if (name != null && name.getText().toString().equals(title)) rows.getChildAt(i).performClick();
        }
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(modeButton).performClick();
        player = ListeningApplication.appComponent().provideAudioPlayer();
        waitFor("the recording", () -> player.getCurrentPlayerState() == PlayerState.PLAY);
    }

    /** Scrolls the list down a little, once it has rows; never done. */
    private static boolean scrolled(RecyclerView rows) {
        if (rows.getChildCount() > 0) rows.scrollBy(0, 200);
        return false;
    }

    /** Lets the recording play on, then starts the screen that the list screen opened. */
    private ActivityController<? extends Activity> started(long millis, Class<? extends Activity> expected) {
        play(millis);
        Intent intent = shadowOf(list).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup();
    }

    private ActivityController<? extends Activity> exercisesAfter(long millis) {
        ActivityController<? extends Activity> screen = started(millis, ExercisesActivity.class);
        RecyclerView items = screen.get().findViewById(R.id.recycler_view_exercises);
        waitFor("the exercises", () -> items.getChildCount() > 0);
        return screen;
    }

    /** Clicks the answer (its check box for a multiple answer exercise); returns its row. */
    private static View answer(Activity activity, String answer) {
        View[] row = new View[1];
        waitFor("the answer " + answer, () -> (row[0] = row(activity, answer)) != null);
        View box = row[0].findViewById(R.id.checkbox);
        (box != null ? box : row[0]).performClick();
        waitFor("the answer", () -> true); // one pass of the main looper
        return row[0];
    }

    private static View row(Activity activity, String answer) {
        RecyclerView items = activity.findViewById(R.id.recycler_view_exercises);
        for (int i = 0; i < items.getChildCount(); i++) {
            if (text(items.getChildAt(i), R.id.text).equals(answer)) return items.getChildAt(i);
        }
        return null;
    }

    private static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    private static String toolbarTitle(Activity activity) {
        return String.valueOf(((Toolbar) activity.findViewById(R.id.toolbar)).getTitle());
    }

    /** The screen has closed itself; it goes the rest of the way, as Android takes it down. */
    private static void closed(ActivityController<? extends Activity> screen) {
        assertTrue(screen.get().isFinishing());
        screen.pause().stop().destroy();
    }

    /** The mistakes counts of the "Exercise Screen Total" events logged so far. */
    private static List<String> mistakesReported() {
        List<String> counts = new ArrayList<>();
        for (String event : events()) {
            Matcher m = Pattern.compile("Exercise Screen Total .*count=(\\d+)").matcher(event);
            if (m.find()) counts.add(m.group(1));
        }
        return counts;
    }

    private static List<String> votesFor(int audioId) {
        List<String> votes = new ArrayList<>();
        for (String vote : server.getVotes()) {
            if (vote.split(" ")[1].equals(String.valueOf(audioId))) votes.add(vote);
        }
        return votes;
    }
}

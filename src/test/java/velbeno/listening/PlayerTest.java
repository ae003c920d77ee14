package velbeno.listening;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Checkable;
import android.widget.RadioGroup;
import android.widget.SeekBar;

import androidx.appcompat.app.AlertDialog;
import androidx.core.util.Pair;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.net.URI;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import apiserver.ListeningApiServer;
import io.reactivex.plugins.RxJavaPlugins;
import velbeno.listening.modules.AudioFiles.AudioListActivity;
import velbeno.listening.modules.AudioFiles.VoteActivity;
import velbeno.listening.modules.AudioFiles.exercises.ExercisesActivity;
import velbeno.listening.modules.AudioFiles.player.AudioPlayer;
import velbeno.listening.modules.AudioFiles.player.PlayerFragment;
import velbeno.listening.modules.AudioFiles.player.PlayerState;
import velbeno.listening.modules.AudioFiles.player.SubtitlesFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/**
 * The player on the list screen: its views, the subtitles and questions tabs, and
 * what follows the end of playback, then the player's part and span rules. Rows: 0 "A Weekend in
 * Lisbon" (parts of 62.6 s and 48.7 s), 1 "How Bees See the World" (95 s), 2 "Starting a Business
 * in a Garage" (no subtitles), 3 "Sleep and Your Brain" (three parts), 4 "The Last Minute Goal"
 * (76 s, no exercises).
 */
public class PlayerTest extends AppTestBase {
    private AudioListActivity activity;
    private View player;

    private void open() {
        activity = Robolectric.buildActivity(AudioListActivity.class).setup().get();
        player = activity.findViewById(R.id.layout_player);
        RecyclerView list = activity.findViewById(R.id.layout_content);
        waitFor("the first page", () -> list.getAdapter() != null && list.getAdapter().getItemCount() > 5);
    }

    /** Chooses the row's recording (answering the mode dialog, if easy is given) and waits for it to play. */
    private void choose(int row, Boolean easy) {
        if (activity == null) open();
        layout();
        ((RecyclerView) activity.findViewById(R.id.layout_content)).getChildAt(row).performClick();
        if (easy != null) {
            ((AlertDialog) ShadowDialog.getLatestDialog())
                    .getButton(easy ? DialogInterface.BUTTON_POSITIVE : DialogInterface.BUTTON_NEGATIVE).performClick();
        }
        waitFor("playing", () -> visible(player.findViewById(R.id.button_pause_compact)));
        layout();
    }

    private void layout() {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }

    private void click(int id) {
        player.findViewById(id).performClick();
    }

    private String played() {
        return text(player, R.id.text_audio_played);
    }

    private boolean screenKeptOn() {
        return (activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0;
    }

    /** Moves the seek bar as a finger does: touch, move, release. */
    private void drag(int seconds) {
        SeekBar seek = player.findViewById(R.id.audio_seek);
        SeekBar.OnSeekBarChangeListener listener = shadowOf(seek).getOnSeekBarChangeListener();
        listener.onStartTrackingTouch(seek);
        seek.setProgress(seconds);
        listener.onStopTrackingTouch(seek);
    }

    @Test
    public void playerViewsPlaybackAndNavigation() {
        choose(0, true);
        View compact = player.findViewById(R.id.layout_player_compact);
        View full = player.findViewById(R.id.layout_player_full);
        assertEquals("A Weekend in Lisbon", text(player, R.id.text_audio_title_compact));
        assertEquals(1f, compact.getAlpha(), 0f);
        assertEquals(0f, full.getAlpha(), 0f);
        assertFalse(screenKeptOn());

        play(10_000);
        waitFor("10 s played", () -> played().equals("0:10"));
        assertEquals("осталось 1:41", text(player, R.id.audio_left));   // of the whole 111 s in EASY
        assertEquals("осталось 1:41", text(player, R.id.text_audio_left_compact));

        compact.performClick();
        assertEquals(1f, full.getAlpha(), 0f);
        assertFalse(visible(activity.findViewById(R.id.layout_list_part)));
        assertTrue(screenKeptOn());

        click(R.id.button_30_seconds_further);
        play(1000);
        waitFor("41 s", () -> played().equals("0:41"));
        click(R.id.button_30_seconds_back);
        play(1000);
        waitFor("12 s", () -> played().equals("0:12"));

        drag(70);   // into the second part, 7.4 s from its start
        waitFor("the second part", () -> visible(player.findViewById(R.id.button_pause_full)));
        play(1000);   // 8.4 s into it, well below 9 s: the waits let the clock run on a little
        waitFor("71 s", () -> played().equals("1:11"));

        click(R.id.button_pause_full);
        waitFor("paused", () -> visible(player.findViewById(R.id.button_play_full)));
        assertFalse(screenKeptOn());

        click(R.id.button_mode_switch);
        assertEquals("Лёгкий режим", text(player, R.id.button_mode_switch));
        RadioGroup parts = player.findViewById(R.id.radio_group_parts);
        assertEquals(2, parts.getChildCount());
        assertTrue(((Checkable) parts.getChildAt(1)).isChecked());
        assertTrue(player.findViewById(R.id.layout_group_parts).getLayoutParams().height != 0);
        click(R.id.button_play_full);
        waitFor("times within the part", () -> played().equals("0:08")
                && text(player, R.id.audio_left).equals("осталось 0:40"));
        assertTrue(screenKeptOn());

        click(R.id.button_back);
        assertEquals(1f, compact.getAlpha(), 0f);
        assertTrue(visible(activity.findViewById(R.id.layout_list_part)));
        assertFalse(screenKeptOn());
    }

    private String phrase() {
        return text(player, R.id.text_subtitle);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)   // the phrase is fitted by real text measuring
    public void subtitlesFollowPlaybackAndHide() {
        choose(0, true);
        assertFalse(visible(player.findViewById(R.id.text_subtitle)));   // off until asked for
        play(2000);   // the first phrase starts at 0.5 s, while they are hidden
        waitFor("2 s", () -> played().equals("0:02"));
        click(R.id.button_switch_subtitles);
        assertEquals("Скрыть субтитры", text(player, R.id.button_switch_subtitles));
        waitFor("the first phrase", () -> phrase().equals("Our hotel was right next to the old market."));
        play(8000);
        waitFor("a pause between phrases", () -> phrase().isEmpty());

        click(R.id.button_subtitle_next);
        assertEquals("The best way to see the city is on foot.", phrase());
        click(R.id.button_subtitle_next);
        assertEquals("We booked the tickets two months in advance.", phrase());
        play(1000);
        waitFor("32 s", () -> played().equals("0:32"));
        click(R.id.button_subtitle_previous);
        assertEquals("The best way to see the city is on foot.", phrase());
        assertEquals("0:16", played());

        click(R.id.button_switch_subtitles);
        assertFalse(visible(player.findViewById(R.id.text_subtitle)));
        assertTrue(visible(player.findViewById(R.id.layout_subtitles_are_hidden)));
        assertFalse(visible(player.findViewById(R.id.button_subtitle_next)));
        click(R.id.button_switch_subtitles);
        assertTrue(visible(player.findViewById(R.id.text_subtitle)));

        choose(2, null);   // its only part has no subtitles (404)
        play(2000);
        waitFor("no phrase", () -> played().equals("0:02") && phrase().isEmpty());

        // A padded phrase view not laid out yet is narrower than its padding: measuring returns.
        SubtitlesFragment.getTextHeight("Our hotel was right next to the old market.", -32, 48f, 1f, 0f, Typeface.DEFAULT);
    }

    /** Opens the full player's questions tab and returns the questions it lists. */
    private List<String> questions() {
        click(R.id.layout_player_compact);
        ((ViewGroup) player.findViewById(R.id.layout_buttons_tabs)).getChildAt(1).performClick();
        layout();
        RecyclerView list = player.findViewById(R.id.recycler_view_questions);
        List<String> questions = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            questions.add(text(list.getChildAt(i), R.id.text));
        }
        return questions;
    }

    @Test
    public void questionsOfTheFileOrThePart() {
        choose(0, true);    // EASY: both parts' questions, less the unsupported gap_fill
        waitFor("the file's questions", () -> questions().size() == 3);

        drag(70);           // now in the second part
        click(R.id.button_mode_switch);
        click(R.id.button_back);
        choose(3, null);    // HARD: the questions of its first part
        waitFor("the part's questions", () -> questions().size() == 2);
        assertEquals("What is this recording mainly about?", questions().get(0));
    }

    @Test
    public void questionsRetryAfterAnError() throws Exception {
        ListeningApiServer own = new ListeningApiServer(0);
        int port = URI.create(own.getBaseUrl()).getPort();
        System.setProperty("listening.api.url", own.getBaseUrl());
        registerPartDurations(own);
        try {
            open();
            own.stop();
            choose(1, true);
            waitFor("the error", () -> questions().isEmpty() && visible(player.findViewById(R.id.layout_error)));

            own = new ListeningApiServer(port);
            click(R.id.button_fresh_load_retry);
            waitFor("the questions", () -> questions().size() == 2);
            assertFalse(visible(player.findViewById(R.id.layout_error)));
        } finally {
            own.stop();
            System.setProperty("listening.api.url", server.getBaseUrl());
        }
    }

    @Test
    public void endOfPlaybackGoesOnByMode() {
        choose(0, true);    // EASY: both parts, then the vote
        play(63_000);
        waitFor("the second part", () -> played().equals("1:03"));
        assertEquals(List.of(), started());
        play(49_000);
        waitFor("the vote", () -> started().contains(VoteActivity.class.getName()));

        click(R.id.button_mode_switch);
        choose(1, null);    // HARD, with exercises
        play(96_000);
        waitFor("the exercises", () -> started().contains(ExercisesActivity.class.getName()));

        choose(4, null);    // HARD, no exercises: back to the start
        play(76_000);
        waitFor("rewound", () -> visible(player.findViewById(R.id.button_play_compact)) && played().equals("0:00"));
        assertEquals(List.of(), started());
    }

    /** The screens started since the last call, by class name. */
    private List<String> started() {
        List<String> screens = new ArrayList<>();
        for (Intent intent; (intent = shadowOf(activity).getNextStartedActivity()) != null; ) {
            if (intent.getComponent() != null) screens.add(intent.getComponent().getClassName());
        }
        return screens;
    }

    @Test
    public void previousPhraseStaysInTheLaterPartInHardMode() {
        choose(0, true);
        click(R.id.button_switch_subtitles);
        drag(80);   // 17.4 s into the second part: its second phrase
        waitFor("the phrase", () -> phrase().equals("The theatre was rebuilt after the fire."));
        click(R.id.button_mode_switch);
        assertFalse(visible(player.findViewById(R.id.text_subtitle)));   // HARD hides them

        // As the subtitles tab reports it once "listen again" has shown it in HARD mode
        ((PlayerFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_player))
                .onPreviousSubtitleClicked();
        AudioPlayer audio = ListeningApplication.appComponent().provideAudioPlayer();
        assertEquals(1, audio.getCurrentAudioPart());
        assertEquals(500, audio.getCurrentPositionInPartMS());
    }

    @Test
    public void spansPlayOnlyTheirStretchesEachTime() throws Exception {
        choose(0, true);
        AudioPlayer audio = ListeningApplication.appComponent().provideAudioPlayer();
        audio.pause();
        waitFor("paused", () -> audio.getCurrentPlayerState() == PlayerState.PAUSE);
        audio.setPlaySpans(Arrays.asList(new Pair<>(5000L, 6000L), new Pair<>(20_000L, 21_000L)));
        for (int pass = 1; pass <= 2; pass++) {
            audio.play();
            play(1500);
            waitFor("the second span, pass " + pass, () -> audio.getCurrentPositionInPartMS() / 1000 == 20);
            play(1500);
            waitFor("paused at the first span, pass " + pass, () -> audio.getCurrentPositionInPartMS() == 5000
                    && audio.getCurrentPlayerState() == PlayerState.PAUSE);
        }

        // No spans: it plays on. An error no one handles would end the app on a device.
        List<Throwable> errors = new ArrayList<>();
        RxJavaPlugins.setErrorHandler(errors::add);
        try {
            audio.setPlaySpans(List.of());
            audio.play();
            Thread.sleep(1500);   // the span timer ticks in real time
            play(1500);
        } finally {
            RxJavaPlugins.setErrorHandler(null);
        }
        assertEquals(List.of(), errors);
        assertEquals(PlayerState.PLAY, audio.getCurrentPlayerState());
    }

    @Test
    public void anUnreadablePartOrAStopLeavesThePlayerStoppedUntilPlay() throws Exception {
        open();
        layout();
        AudioPlayer audio = ListeningApplication.appComponent().provideAudioPlayer();
        ((RecyclerView) activity.findViewById(R.id.layout_content)).getChildAt(1).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The durations are read; then the part itself can't be, tried twice.
        while (!audio.isDurationLoaded()) {
            if (shadowOf(getMainLooper()).isIdle()) Thread.sleep(10);
            else shadowOf(getMainLooper()).runOneTask();
        }
        ShadowMediaMetadataRetriever.reset();
        waitFor("stopped", () -> audio.getCurrentPlayerState() == PlayerState.STOP
                && visible(player.findViewById(R.id.button_play_compact)));

        tellPartDurations();
        click(R.id.button_play_compact);
        waitFor("playing", () -> visible(player.findViewById(R.id.button_pause_compact)));
        audio.stop();
        waitFor("stopped again", () -> visible(player.findViewById(R.id.button_play_compact)));
        click(R.id.button_play_compact);
        waitFor("playing again", () -> visible(player.findViewById(R.id.button_pause_compact)));
    }
}

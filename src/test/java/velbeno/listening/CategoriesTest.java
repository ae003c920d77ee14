package velbeno.listening;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;
import java.util.List;

import velbeno.listening.modules.AudioFiles.AudioListActivity;
import velbeno.listening.modules.Categories.CategoriesActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The categories screen opened from the list; Apply, X and Reset.
 */
@Config(shadows = CategoriesTest.ShadowUpActivity.class)
public class CategoriesTest extends AppTestBase {

    /**
     * Android's part of "up", which the host leaves out: the parent is below on the task's stack,
     * so the screen finishes.
     */
    @Implements(Activity.class)
    public static class ShadowUpActivity extends ShadowActivity {
        static Intent upIntent;

        @Implementation
        protected boolean navigateUpTo(Intent intent) {
            upIntent = intent;
            realActivity.finish();
            return true;
        }
    }

    /** The recordings tagged Sport (id 6), in the data's order. */
    private static final List<String> SPORT = Arrays.asList("The Last Minute Goal", "Running Marathons",
            "Inside the Stadium", "Cycling to Work", "Breaking the Record", "Swimming for Everyone");

    private ActivityController<AudioListActivity> list;
    private ActivityController<CategoriesActivity> categories;

    @Test
    public void applyFiltersTheListXLeavesUnsavedResetClears() {
        list = Robolectric.buildActivity(AudioListActivity.class).setup();
        RecyclerView rows = list.get().findViewById(R.id.layout_content);
        waitFor("the first page", () -> allRowTitles(rows).size() == 20);
        List<String> firstPage = allRowTitles(rows);
        assertFalse(firstPage.containsAll(SPORT));

        // Sport and Health chosen, Health taken back, applied.
        openCategories();
        chip("Sport").performClick();
        chip("Health").performClick();
        chip("Health").performClick();
        categories.get().findViewById(R.id.button_apply).performClick();
        assertEquals(AudioListActivity.class.getName(), ShadowUpActivity.upIntent.getComponent().getClassName());
        backToList();
        waitFor("the Sport rows", () -> allRowTitles(rows).equals(SPORT));
        assertEquals(list.get().getString(R.string.audio_list_categories_count, 1), label());

        // X after a change: nothing is saved.
        openCategories();
        assertTrue(selected(chip("Sport")));
        chip("Travel").performClick();
        assertTrue(selected(chip("Travel")));
        shadowOf(categories.get()).clickMenuItem(android.R.id.home);
        backToList();
        assertEquals(SPORT, allRowTitles(rows));
        openCategories();
        assertTrue(selected(chip("Sport")));
        assertFalse(selected(chip("Travel")));

        // Reset: every recording again.
        categories.get().findViewById(R.id.button_reset).performClick();
        backToList();
        waitFor("the first page again", () -> allRowTitles(rows).equals(firstPage));
        assertEquals(list.get().getString(R.string.audio_list_categories_all), label());
    }

    /** Opens the categories screen from the list's control, the list going to the back. */
    private void openCategories() {
        list.get().findViewById(R.id.text_categories_filter).performClick();
        Intent intent = shadowOf(list.get()).getNextStartedActivity();
        assertEquals(CategoriesActivity.class.getName(), intent.getComponent().getClassName());
        list.pause().stop();
        categories = Robolectric.buildActivity(CategoriesActivity.class, intent).setup();
        RecyclerView tags = categories.get().findViewById(R.id.tag_group);
        waitFor("the tags", () -> tags.getAdapter().getItemCount() == 8);
    }

    /** The categories screen has finished: Android brings the list back to the front. */
    private void backToList() {
        assertTrue(categories.get().isFinishing());
        categories.pause().stop().destroy();
        list.restart().resume();
    }

    private String label() {
        return text(list.get().getWindow().getDecorView(), R.id.text_categories_filter);
    }

    private TextView chip(String title) {
        RecyclerView tags = categories.get().findViewById(R.id.tag_group);
        layOut(tags);
        for (int i = 0; i < tags.getChildCount(); i++) {
            TextView chip = tags.getChildAt(i).findViewById(R.id.text_tag_name);
            if (chip.getText().toString().equals(title)) return chip;
        }
        throw new AssertionError("No chip " + title);
    }

    /** A chosen chip has white text on the filled background. */
    private boolean selected(TextView chip) {
        return chip.getCurrentTextColor() == ContextCompat.getColor(chip.getContext(), R.color.colorWhite);
    }
}

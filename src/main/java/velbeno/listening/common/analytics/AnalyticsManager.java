/*
 * Turns app events into named YandexMetrica events with attribute maps. The constructor activates
 * the SDK only when enabled is true. Every report goes through the two private reportEvent
 * methods, which drop the event when reporting is disabled, so a disabled manager makes no SDK
 * calls at all. Each public method builds a fresh map for one app, exercise or player action.
 */
package velbeno.listening.common.analytics;

import android.app.Application;
import android.content.Context;

import com.yandex.metrica.YandexMetrica;

import java.util.HashMap;
import java.util.Map;

import velbeno.listening.modules.AudioFiles.model.ListeningMode;

public class AnalyticsManager {
    /**
     * Fixed at construction; there is no setter, so turning reporting on or off needs a new
     * instance.
     */
    private boolean enabled;

    public AnalyticsManager(Context context, boolean enabled) {
        this.enabled = enabled;
        
        if (enabled) {
            YandexMetrica.activate(context, "YOUR_APPMETRICA_API_KEY");
            YandexMetrica.enableActivityAutoTracking((Application) context.getApplicationContext());
        }
    }

    private void reportEvent(String eventName) {
        if (enabled) {
            YandexMetrica.reportEvent(eventName);
        }
    }

    private void reportEvent(String eventName, Map<String, Object> attributes) {
        if (enabled) {
            YandexMetrica.reportEvent(eventName, attributes);
        }
    }

    /**
     * type tells a cold start, which ListeningApplication passes as open, apart from a return to
     * the foreground, which it passes as resume.
     */
    public void onAppOpen(String type) {
        Map<String, Object> attributes = new HashMap<>();
        attributes.put("type", type);

        reportEvent("App Open", attributes);
    }

    public void onAppClose() {
        reportEvent("App Close");
    }

    public void onExerciseStarted(String mode) {
        Map<String, Object> attributes = new HashMap<>();

        attributes.put("type", mode);

        reportEvent("Exercise Button", attributes);
    }

    /**
     * hasMistakes and mistakesCount are sent separately; for example, false with 0 yields type no
     * mistakes and count 0.
     */
    public void onExerciseResult(boolean hasMistakes, int mistakesCount) {
        Map<String, Object> attributes = new HashMap<>();

        attributes.put("type", hasMistakes ? "mistakes" : "no mistakes");

        attributes.put("count", mistakesCount);

        reportEvent("Exercise Screen Total", attributes);
    }
    
    public void onExerciseAnswer(int trackId) {
        Map<String, Object> attributes = new HashMap<>();

        attributes.put("id", trackId);

        reportEvent("Exercise Pass Answer", attributes);
    }

    public void onExerciseTryAgain() {
        reportEvent("Exercise Push Again");
    }

    public void onPlayerPlay(boolean isSubtitleEnabled, int trackId, int difficulty,
                             String level, ListeningMode playerMode) {
        Map<String, Object> attributes = new HashMap<>();

        attributes.put("subtitle", isSubtitleEnabled ? "on" : "off");

        attributes.put("id", trackId);

        attributes.put("category", difficulty);

        // A null level is left out of the map rather than sent as null.
        if (level != null) {
            attributes.put("level", level);
        }

        // A null playerMode throws NullPointerException here, and a mode other than HARD or EASY
        // adds no mode attribute. EASY is reported as light.
        switch (playerMode) {
            case HARD:
                attributes.put("mode", "hard");
                break;
            case EASY:
                attributes.put("mode", "light");
                break;
        }

        reportEvent("Pleer Play", attributes);
    }

    public void onPlayerPause(int trackId, ListeningMode playerMode) {
        Map<String, Object> attributes = new HashMap<>();

        attributes.put("id", trackId);

        switch (playerMode) {
            case HARD:
                attributes.put("mode", "hard");
                break;
            case EASY:
                attributes.put("mode", "light");
                break;
        }

        reportEvent("Pleer Pause", attributes);
    }

    /**
     * The direction and period strings are passed through unchanged, so their wording is set by
     * the caller.
     */
    public void onPlayerRewind(int trackId,
                               String forwardOrRewind,
                               String period
                               ) {
        Map<String, Object> attributes = new HashMap<>();

        attributes.put("id", trackId);

        attributes.put("type", forwardOrRewind);

        attributes.put("period", period);

        reportEvent("Pleer Rewind", attributes);
    }

    public void onPlayerQuestionsOpen() {
        reportEvent("Pleer Choose Answer");
    }

    public void onPlayerModeChanged(ListeningMode playerMode) {
        Map<String, Object> attributes = new HashMap<>();

        // Unlike the play and pause events, this event encodes the mode as a number string: EASY
        // is 1 and HARD is 2.
        switch (playerMode) {
            case HARD:
                attributes.put("mode", "2");
                break;
            case EASY:
                attributes.put("mode", "1");
                break;
        }

        reportEvent("Pleer Choose Mode", attributes);
    }
}

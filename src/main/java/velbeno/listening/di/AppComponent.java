/*
 * Declares what the dependency graph exposes. There are inject methods for three activities, plus
 * provision methods for the presenters, the notifications and analytics managers, and the audio
 * player. Callers build an implementation through its builder, supplying a context module, and
 * then ask it for these objects instead of constructing them.
 */
package velbeno.listening.di;

import velbeno.listening.common.analytics.AnalyticsManager;
import velbeno.listening.modules.AudioFiles.AudioListActivity;
import velbeno.listening.modules.AudioFiles.AudioListPresenter;
import velbeno.listening.modules.AudioFiles.VotePresenter;
import velbeno.listening.modules.AudioFiles.exercises.ExercisesPresenter;
import velbeno.listening.modules.AudioFiles.player.AudioPlayer;
import velbeno.listening.modules.AudioFiles.player.PlayerPresenter;
import velbeno.listening.modules.AudioFiles.player.QuestionsPresenter;
import velbeno.listening.modules.Categories.CategoriesActivity;
import velbeno.listening.modules.Categories.CategoriesPresenter;
import velbeno.listening.modules.Settings.SettingsActivity;
import velbeno.listening.modules.Settings.SettingsPresenter;
import velbeno.listening.modules.Settings.notifications.NotificationsManager;

public interface AppComponent {
    /**
     * The generated component implements each inject method with a no-op members injector, so
     * calling it changes nothing on the activity.
     */
    void inject(CategoriesActivity categoriesActivity);
    void inject(SettingsActivity settingsActivity);
    void inject(AudioListActivity audioListActivity);

    /**
     * Presenters come from unscoped providers in the generated component, so each call returns a
     * new presenter.
     */
    AudioListPresenter provideAudioListPresenter();
    PlayerPresenter providePlayerPresenter();
    QuestionsPresenter provideQuestionsPresenter();
    ExercisesPresenter provideExercisesPresenter();
    VotePresenter provideVotePresenter();
    CategoriesPresenter provideCategoriesPresenter();
    SettingsPresenter provideSettingsPresenter();
    /**
     * The notifications manager, the analytics manager and the audio player are memoized in the
     * generated component, so repeated calls return the same instance.
     */
    NotificationsManager provideNotificationsManager();
    AnalyticsManager provideAnalyticsManager();

    AudioPlayer provideAudioPlayer();
}

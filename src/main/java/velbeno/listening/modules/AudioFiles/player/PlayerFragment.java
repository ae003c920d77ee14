/*
 * Shows the audio player screen, which has a compact bar and a full view that cross-fade as the
 * host activity expands it, plus a ViewPager with subtitles and questions tabs. User actions
 * (play, pause, seek, 30-second jumps, mode switch, tab changes, subtitle navigation) are
 * forwarded to PlayerPresenter, which calls back through the PlayerView methods to update buttons,
 * times, mode and subtitles. The activity is reached through PlayerStateCallback to expand or
 * collapse the player. currentAudioFile stays null until showAudioInfo runs, and play and pause
 * clicks are ignored until then.
 */
package velbeno.listening.modules.AudioFiles.player;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindDimen;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;

import java.util.concurrent.TimeUnit;

import velbeno.listening.ListeningApplication;
import velbeno.listening.R;
import velbeno.listening.common.FacadeCommon;
import velbeno.listening.modules.AudioFiles.VoteActivity;
import velbeno.listening.modules.AudioFiles.exercises.ExercisesActivity;
import velbeno.listening.modules.AudioFiles.model.AudioFile;
import velbeno.listening.modules.AudioFiles.model.ListeningMode;
import velbeno.listening.utils.PartsIndicatorsUtils;
import velbeno.mvp_base.BaseFragment;

public class PlayerFragment extends BaseFragment<PlayerView, PlayerPresenter>
        implements PlayerView, SubtitlesFragment.SubtitlesEventsListener {

    @BindView(R.id.button_back) ImageButton buttonBack;
    @BindView(R.id.layout_group_parts) View layoutGroupParts;
    @BindView(R.id.radio_group_parts) RadioGroup radioGroupParts;
    @BindView(R.id.view_pager) ViewPager viewPager;
    @BindView(R.id.layout_buttons_tabs) LinearLayout layoutButtonsTabs;
    @BindView(R.id.text_title) TextView textTitle;
    @BindView(R.id.text_audio_description_full) TextView audioDescriptionFull;
    @BindView(R.id.audio_seek) SeekBar audioSeek;
    @BindView(R.id.text_audio_played) TextView textAudioPlayed;
    @BindView(R.id.audio_left) TextView audioLeft;
    @BindView(R.id.button_30_seconds_back) View button30SecondsBack;
    @BindView(R.id.button_30_seconds_further) View button30SecondsFurther;
    @BindView(R.id.progress_audio_load) View progressAudioLoadFull;
    @BindView(R.id.progress_audio_load_compact) View progressAudioLoadCompact;
    @BindView(R.id.button_play_full) ImageButton buttonPlayFull;
    @BindView(R.id.button_play_compact) ImageButton buttonPlayCompact;
    @BindView(R.id.button_pause_full) ImageButton buttonPauseFull;
    @BindView(R.id.button_pause_compact) ImageButton buttonPauseCompact;
    @BindView(R.id.button_mode_switch) Button buttonModeSwitch;
    @BindView(R.id.text_audio_title_compact) TextView audioTitleCompact;
    @BindView(R.id.text_audio_left_compact) TextView audioLeftCompact;
    @BindView(R.id.image_audio_cover_compact) ImageView audioCoverImageCompact;
    @BindView(R.id.image_audio_cover_full) ImageView audioCoverImageFull;
    @BindView(R.id.layout_player_compact) View layoutPlayerCompact;
    @BindView(R.id.layout_player_full) View layoutPlayerFull;
    @BindView(R.id.button_go_to_exercises) Button buttonGoToExercises;

    @BindString(R.string.switch_to_easy_mode) String SWITCH_TO_EASY_MODE;
    @BindString(R.string.switch_to_hard_mode) String SWITCH_TO_HARD_MODE;
    @BindString(R.string.go_to_exercises) String GO_TO_EXERCISES;
    @BindString(R.string.no_exercises) String NO_EXERCISES;

    @BindDimen(R.dimen.part_indicators_vertical_margin) int PART_INDICATORS_VERTICAL_MARGIN;

    /**
     * Created in onCreateView and kept so that presenter callbacks such as showModeButtonState and
     * showSubtitle can reach it directly.
     */
    private SubtitlesFragment subtitlesFragment;
    private QuestionsFragment questionsFragment;
    /**
     * Set in onAttach when the activity implements PlayerStateCallback, and cleared in onDestroy.
     */
    private PlayerStateCallback playerStateCallback;
    private PlayerTabsAdapter playerTabsAdapter;
    private AudioFile currentAudioFile;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps this fragment instance and its fields across activity recreation, so onAttach runs
        // again with the new activity.
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_player, container, false);
        ButterKnife.bind(this, view);
        // Seeking stays off until setCurrentPlayTime gets a positive duration.
        audioSeek.setEnabled(false);
        buttonBack.setOnClickListener(v -> {
            if (getActivity() != null && getActivity() instanceof PlayerStateCallback) {
                ((PlayerStateCallback) getActivity()).onNeedToCollapse();
            }
        });

        subtitlesFragment = new SubtitlesFragment();
        questionsFragment = new QuestionsFragment();
        playerTabsAdapter = new PlayerTabsAdapter(getChildFragmentManager(), getActivity());
        playerTabsAdapter.addTab(getString(R.string.subtitles_caps), subtitlesFragment);
        playerTabsAdapter.addTab(getString(R.string.questions_caps), questionsFragment);
        viewPager.setAdapter(playerTabsAdapter);

        buttonModeSwitch.setOnClickListener(v -> presenter.onModeSwitchClicked());

        // Builds one tab button per adapter page; each click listener captures its own index copy
        // to select that page.
        for (int i = 0; i < playerTabsAdapter.getCount(); i++) {
            String tabTitle = playerTabsAdapter.getTitles().get(i);
            final View tabButton = inflater.inflate(R.layout.button_player_tab, layoutButtonsTabs, false);
            ((TextView) tabButton.findViewById(R.id.text)).setText(tabTitle);
            final int index = i;
            tabButton.setOnClickListener(v -> viewPager.setCurrentItem(index));
            layoutButtonsTabs.addView(tabButton);
        }

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int i, float v, int i1) {}

            @Override
            public void onPageSelected(int pos) {
                setActiveTab(pos);
                // Only the questions page notifies the presenter; the check is on the page type,
                // not on its position.
                if (playerTabsAdapter.getItem(pos) instanceof QuestionsFragment) {
                    presenter.onQuestionsOpen();
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {}
        });
        // Marks the first tab button as selected, since no page-selected event fires for the
        // initial page.
        setActiveTab(0);
        audioCoverImageCompact.setImageResource(R.drawable.ic_player_cover);
        audioCoverImageFull.setImageResource(R.drawable.ic_player_cover);

        audioSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            // Holds the last progress reported by the bar, so the touch start and stop callbacks
            // can pass a value to the presenter.
            int currentProgress;

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                currentProgress = progress;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                presenter.onSeekWithoutRelease(currentProgress);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The final position is sent only when the finger is lifted; while dragging,
                // setCurrentPlayTime ignores ticker updates.
                presenter.onSeekRequested(currentProgress);
            }
        });
        button30SecondsBack.setOnClickListener(v -> presenter.on30SecondsBackClicked());
        button30SecondsFurther.setOnClickListener(v -> presenter.on30SecondsFurtherClicked());

        // One shared listener serves both the compact and the full play buttons.
        View.OnClickListener playClickListener = v -> {
            if (currentAudioFile != null) {
                presenter.onPlayClicked();
            }
        };
        View.OnClickListener pauseClickListener = v -> {
            if (currentAudioFile != null) {
                presenter.onPauseClicked();
            }
        };
        buttonPlayCompact.setOnClickListener(playClickListener);
        buttonPlayFull.setOnClickListener(playClickListener);
        buttonPauseCompact.setOnClickListener(pauseClickListener);
        buttonPauseFull.setOnClickListener(pauseClickListener);
        buttonGoToExercises.setOnClickListener(v -> presenter.onGoToExercisesClicked());
        layoutPlayerCompact.setOnClickListener(v -> {
            if (playerStateCallback != null) {
                ((PlayerStateCallback)getActivity()).onNeedToExpand();
            }
        });
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (getActivity() != null && getActivity() instanceof PlayerStateCallback) {
            playerStateCallback = ((PlayerStateCallback) getActivity());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        playerStateCallback = null;
    }

    /**
     * Selects the button whose index matches the page and clears all others, so exactly one tab
     * looks active when the index is in range.
     */
    private void setActiveTab(int activeTabNumber) {
        for (int i = 0; i < layoutButtonsTabs.getChildCount(); i++) {
            layoutButtonsTabs.getChildAt(i).setSelected(i == activeTabNumber);
        }
    }

    /**
     * Takes the expand progress, 0 for compact and 1 for full. Below 0.5 only the compact controls
     * respond, and from 0.5 up only the full ones do. For example, 0.25 gives a compact alpha of
     * 0.5 and a full alpha of 0, and 0.75 gives 0 and 0.5.
     */
    public void setCompactToFullState(float percentage) {
        layoutPlayerCompact.setAlpha(getCompactPlayerAlpha(percentage));
        layoutPlayerFull.setAlpha(getFullPlayerAlpha(percentage));

        buttonPlayCompact.setEnabled(percentage < 0.5f);
        buttonPauseCompact.setEnabled(percentage < 0.5f);
        buttonPlayFull.setEnabled(percentage >= 0.5f);
        buttonPauseFull.setEnabled(percentage >= 0.5f);
        buttonBack.setClickable(percentage >= 0.5f);
        layoutPlayerCompact.setClickable(percentage < 0.5f);
        // The presenter is told on each call, not only when the state changes.
        presenter.onPlayerExpanded(percentage >= 0.5f);
    }

    /**
     * Fades linearly from 1 at 0 down to 0 at 0.5, and stays at 0 above that.
     */
    private static float getCompactPlayerAlpha(float percentage) {
        if (percentage <= 0.5f) {
            return 1f - percentage / 0.5f;
        }
        return 0f;
    }

    /**
     * Stays at 0 below 0.5, then rises linearly to 1 at percentage 1.
     */
    private static float getFullPlayerAlpha(float percentage) {
        if (percentage < 0.5f) {
            return 0f;
        }
        return (percentage - 0.5f) / 0.5f;
    }

    /**
     * Groups the controls that need a known duration to work: the seek bar and both 30-second
     * jumps.
     */
    private void setNavigationEnabled(boolean isEnabled) {
        audioSeek.setEnabled(isEnabled);
        button30SecondsBack.setEnabled(isEnabled);
        button30SecondsFurther.setEnabled(isEnabled);

    }

    /**
     * Resets the player for a new file: time 0 of 0, navigation off until a duration arrives, and
     * title, description and cover in both layouts. Sets currentAudioFile, which turns on play and
     * pause clicks.
     */
    public void showAudioInfo(AudioFile audioFile) {
        currentAudioFile = audioFile;
        setCurrentPlayTime(0, 0, false);
        textTitle.setText(audioFile.getTitle());
        audioDescriptionFull.setText(audioFile.getDescription());
        setNavigationEnabled(false);
        audioTitleCompact.setText(audioFile.getTitle());
        Glide.with(getActivity()).load(audioFile.getImageFileUrl())
                .asBitmap().priority(Priority.HIGH).centerCrop()
                .placeholder(R.drawable.ic_player_cover).into(audioCoverImageCompact);
        Glide.with(getActivity()).load(audioFile.getImageFileUrl())
                .asBitmap().priority(Priority.HIGH).centerCrop()
                .placeholder(R.drawable.ic_player_cover).into(audioCoverImageFull);

        // One part indicator is made per entry in the file's parts list.
        PartsIndicatorsUtils.preparePartsIndicators(getActivity(), radioGroupParts, audioFile.getFiles().size());
    }

    @Override
    public void enableScreenLock(boolean enable) {
        Activity activity = getActivity();
        if (activity != null) {
            // When true, keeps the screen from turning off during playback; when false, removes
            // that flag.
            if (enable) {
                activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            } else {
                activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            }
        }
    }

    @Override
    public void showModeButtonState(ListeningMode mode) {
        switch (mode) {
            case HARD:
                buttonModeSwitch.setText(SWITCH_TO_EASY_MODE);
                buttonModeSwitch.setSelected(false);
                // In HARD mode the part indicators row takes its content height; any other mode
                // collapses it to 0 height. The params object is set again so the new height is
                // applied.
                layoutGroupParts.getLayoutParams().height = FrameLayout.LayoutParams.WRAP_CONTENT;
                layoutGroupParts.setLayoutParams(layoutGroupParts.getLayoutParams());
                break;
            default:
                buttonModeSwitch.setText(SWITCH_TO_HARD_MODE);
                buttonModeSwitch.setSelected(true);
                layoutGroupParts.getLayoutParams().height = 0;
                layoutGroupParts.setLayoutParams(layoutGroupParts.getLayoutParams());
                break;
        }
        // The subtitles tab gets the same mode so it can adjust its own display.
        subtitlesFragment.setListeningMode(mode);
    }

    @Override
    public void setPlaying() {
        // setLoading(false) makes play and pause both visible, so the lines after it must hide the
        // one that does not apply; calling them in the other order would leave both shown.
        setLoading(false);
        buttonPlayCompact.setVisibility(View.GONE);
        buttonPauseCompact.setVisibility(View.VISIBLE);
        // The full layout uses INVISIBLE instead of GONE, so the hidden button keeps its space and
        // the controls there do not shift.
        buttonPlayFull.setVisibility(View.INVISIBLE);
        buttonPauseFull.setVisibility(View.VISIBLE);
    }

    @Override
    public void setPaused() {
        setLoading(false);
        buttonPlayCompact.setVisibility(View.VISIBLE);
        buttonPauseCompact.setVisibility(View.GONE);
        buttonPlayFull.setVisibility(View.VISIBLE);
        buttonPauseFull.setVisibility(View.INVISIBLE);
    }

    @Override
    public void setLoading(boolean isLoading) {
        // While loading, the spinners replace both play and pause; when not loading, both buttons
        // show until setPlaying or setPaused picks one.
        progressAudioLoadCompact.setVisibility(isLoading ? View.VISIBLE : View.GONE);
        progressAudioLoadFull.setVisibility(isLoading ? View.VISIBLE : View.INVISIBLE);
        buttonPlayCompact.setVisibility(isLoading ? View.GONE : View.VISIBLE);
        buttonPauseCompact.setVisibility(isLoading ? View.GONE : View.VISIBLE);
        buttonPlayFull.setVisibility(isLoading ? View.INVISIBLE : View.VISIBLE);
        buttonPauseFull.setVisibility(isLoading ? View.INVISIBLE : View.VISIBLE);
    }

    @Override
    public void displayPartNumber(int partNumber) {
        PartsIndicatorsUtils.displayPartNumber(radioGroupParts, partNumber);
    }

    @Override
    public void showSubtitlesSwitchButton(boolean isOnline) {
        subtitlesFragment.showSubtitlesSwitch(isOnline);
    }

    @Override
    public void setSubtitlesState(boolean enabled) {
        subtitlesFragment.setSubtitlesStatus(enabled);
    }

    @Override
    public void onStart() {
        super.onStart();
        presenter.onScreenStarted();
    }

    /**
     * Times are in seconds and the seek bar uses them as its range. With no duration yet (0), the
     * position shown is 0. Otherwise the position is capped at the duration: current 130 with
     * duration 120 shows 120 played and 0 left.
     */
    @Override
    public void setCurrentPlayTime(long currentTimeSeconds, long durationSeconds, boolean fromTicker) {
        // While the user holds the seek bar, ticker updates are skipped so the thumb does
        // not jump under the finger.
        if (fromTicker && audioSeek.isPressed()) {
            return;
        }
        // Navigation is switched on the first time a positive duration arrives.
        if (durationSeconds > 0 && !audioSeek.isEnabled()) {
            setNavigationEnabled(true);
        }
        long safeCurrentTimeSeconds = Math.min(durationSeconds == 0 ? 0 : currentTimeSeconds, durationSeconds);
        // setMax is only called when the duration changes, not on every tick.
        if (audioSeek.getMax() != (int) durationSeconds) {
            audioSeek.setMax((int) durationSeconds);
        }
        audioSeek.setProgress((int)safeCurrentTimeSeconds);
        textAudioPlayed.setText(FacadeCommon.getDateFromMillis(TimeUnit.SECONDS.toMillis(safeCurrentTimeSeconds)));
        String leftTime = String.format(getString(R.string.leftTime), FacadeCommon
                .getDateFromMillis(TimeUnit.SECONDS.toMillis(durationSeconds - safeCurrentTimeSeconds)));
        audioLeft.setText(leftTime);
        audioLeftCompact.setText(leftTime);
    }

    @Override
    public void showSubtitle(String subtitle) {
        // Subtitles that arrive before the tab fragment is attached are dropped.
        if (subtitlesFragment.isAdded()) {
            subtitlesFragment.setSubtitle(subtitle);
        }
    }

    @Override
    public PlayerPresenter createPresenter() {
        return ListeningApplication.appComponent().providePlayerPresenter();
    }


    @Override
    public void showError(Throwable error) {
        // Errors are only logged; nothing is shown to the user.
        Log.e("ListeningPlayer", Log.getStackTraceString(error));
    }

    @Override
    public void goToExercises() {
        ExercisesActivity.open(getActivity());
    }

    @Override
    public void goToVote() {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            VoteActivity.open(activity);
        }
    }

    @Override
    public void onPreviousSubtitleClicked() {
        // Previous and next subtitle work only once the seek bar is on, which means a duration is
        // known.
        if (audioSeek.isEnabled()) {
            presenter.onPreviousSubtitleClicked();
        }
    }

    @Override
    public void onNextSubtitleClicked() {
        if (audioSeek.isEnabled()) {
            presenter.onNextSubtitleClicked();
        }
    }

    /**
     * The exercises button changes both its enabled state and its label according to availability.
     */
    public void setExercisesAvailable(boolean isAvailable) {
        buttonGoToExercises.setEnabled(isAvailable);
        buttonGoToExercises.setText(isAvailable ? GO_TO_EXERCISES : NO_EXERCISES);
    }

    @Override
    public void onSubtitlesStateChanged(boolean enabled) {
        presenter.onSubtitleStateChange(enabled);
    }

    /**
     * Implemented by the host activity to open or close the player; the back button collapses it
     * and a tap on the compact bar expands it.
     */
    public interface PlayerStateCallback {
        void onNeedToExpand();
        void onNeedToCollapse();
    }
}

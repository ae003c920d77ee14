/*
 * Runs the exercise screen, which shows one question at a time with its answers, a play button, a
 * seekbar of audio spans and a result panel. Each click goes to ExercisesPresenter, and the
 * presenter calls back through the ExercisesContract.View methods to redraw parts of the screen.
 * showPlaySpans builds the seekbar and fills three lists in index order, and showPlayProgress
 * later resizes those views, so spans must be shown before progress. One bottom button is reused
 * as either "check" or "skip", and its label, style and click action are switched by
 * setCheckButton and showSkipButton.
 */
package velbeno.listening.modules.AudioFiles.exercises;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.util.Pair;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import java8.util.stream.StreamSupport;

import velbeno.listening.ListeningApplication;
import velbeno.listening.R;
import velbeno.listening.modules.AudioFiles.model.CheckableAnswerItem;
import velbeno.listening.modules.AudioFiles.model.ExerciseInfo;
import velbeno.listening.modules.AudioFiles.model.QuestionItem;
import velbeno.listening.modules.AudioFiles.model.QuestionOrAnswerItem;
import velbeno.listening.modules.AudioFiles.model.SwitchableAnswerItem;
import velbeno.listening.utils.LceActivityWithTracking;
import velbeno.listening.utils.PartsIndicatorsUtils;

public class ExercisesActivity
        extends LceActivityWithTracking<List<ExerciseInfo>, ExercisesContract.View, ExercisesPresenter>
        implements ExercisesContract.View {

    /**
     * Filled by ExercisesActivity_ViewBinding from the layout view with the matching id, and set
     * back to null by its unbind.
     */
    @BindView(R.id.layout_content)
    View layoutContent;
    @BindView(R.id.layout_bottom_part)
    View layoutBottomButtons;
    @BindView(R.id.layout_congratulation_before_finish_part)
    View layoutCongratsBeforeFinishPart;
    @BindView(R.id.button_bottom)
    Button buttonBottom;
    @BindView(R.id.button_next_exercise)
    Button buttonNextExercise;
    @BindView(R.id.button_next_part)
    Button buttonNextPart;

    @BindView(R.id.text_vote)
    TextView textVote;
    @BindView(R.id.text_success_emoticon)
    TextView textSuccessEmoticon;
    @BindView(R.id.text_mistakes_emoticon)
    TextView textMistakesEmoticon;
    @BindView(R.id.layout_vote)
    View layoutVote;
    @BindView(R.id.button_like)
    ImageButton buttonLike;
    @BindView(R.id.button_dislike)
    ImageButton buttonDislike;
    @BindView(R.id.button_fresh_load_retry)
    View buttonRetry;
    @BindView(R.id.layout_there_are_mistakes)
    View layoutThereAreMistakes;
    @BindView(R.id.layout_player_and_next)
    View layoutPlayerAndNext;
    @BindView(R.id.layout_congratulation)
    View layoutCongratulation;
    @BindView(R.id.radio_group_parts)
    RadioGroup radioGroupParts;
    @BindView(R.id.button_listen_again_on_success)
    View buttonListenAgainOnSuccess;
    @BindView(R.id.button_listen_again_on_mistakes)
    View buttonListenAgainOnMistakes;
    @BindView(R.id.text_congrats_description)
    TextView textCongratsDescription;

    @BindView(R.id.recycler_view_exercises)
    RecyclerView recyclerViewExercises;
    @BindView(R.id.layout_part_indicator)
    LinearLayout layoutPartIndicator;
    @BindView(R.id.view_before_part_indicator)
    View viewBeforePartIndicator;
    @BindView(R.id.view_part_indicator)
    View viewPartIndicator;
    @BindView(R.id.view_after_part_indicator)
    View viewAfterPartIndicator;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.layout_seekbar)
    LinearLayout layoutSeekbar;
    @BindView(R.id.button_play)
    ImageButton buttonPlay;

    @BindView(R.id.progress_audio_load)
    View progressAudioLoad;

    /**
     * Not-yet-played part of each span. This list, playedSpansViews and currentSpans share one
     * index per span and are rebuilt together by showPlaySpans.
     */
    private List<View> spansViews = new ArrayList<>();
    private List<View> playedSpansViews = new ArrayList<>();
    private List<Pair<Long,Long>> currentSpans = new ArrayList<>();

    private QuestionsAndAnswersAdapter questionsAndAnswersAdapter;

    @Override
    public ExercisesPresenter createPresenter() {
        return ListeningApplication.appComponent().provideExercisesPresenter();
    }

    public static void open(Context context) {
        context.startActivity(new Intent(context, ExercisesActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exercises);

        setupToolbar("", true, R.drawable.ic_action_arrow_back_white);

        buttonRetry.setOnClickListener(v -> presenter.onRetry());
        buttonNextExercise.setOnClickListener(v -> presenter.onNextExerciseClicked());
        buttonNextPart.setOnClickListener(v -> presenter.onListenNextPartClicked());
        buttonListenAgainOnMistakes.setOnClickListener(v -> presenter.onListenAgainClicked(false));
        buttonListenAgainOnSuccess.setOnClickListener(v -> presenter.onListenAgainClicked(true));
        buttonPlay.setOnClickListener(v -> presenter.onPlayClicked());

        // The callback passes the exercise position, the answer position, the checked flag and the
        // answer's correctness straight to the presenter.
        questionsAndAnswersAdapter = new QuestionsAndAnswersAdapter((position, answerPosition, checked, isCorrect)
                -> presenter.onAnswerClicked(position, answerPosition, checked, isCorrect));
        recyclerViewExercises.setAdapter(questionsAndAnswersAdapter);
        recyclerViewExercises.setLayoutManager(new LinearLayoutManager(this));

        // The integer resource is treated as a Unicode code point, and Character.toChars turns it
        // into one or two chars so that characters outside the basic plane display.
        textSuccessEmoticon.setText(String.valueOf(Character.toChars(this.getResources().getInteger(R.integer.emoji_love))));
        textMistakesEmoticon.setText(String.valueOf(Character.toChars(this.getResources().getInteger(R.integer.emoji_sad))));

        // Called last, after every listener and the adapter are in place, so the presenter's first
        // view calls find them ready.
        presenter.onViewCreated();
    }

    /**
     * The question item always comes first, followed by one item per answer, each stamped with the
     * same position so that adapter clicks can name their exercise. "multiple_answer" makes
     * checkable items and "single_answer" makes switchable ones. Any other type returns a list
     * with only the question.
     */
    public static List<QuestionOrAnswerItem> convertToQuestionAndAnswers(int position, ExerciseInfo exerciseInfo) {
        List<QuestionOrAnswerItem> questionOrAnswerItems = new ArrayList<>();
        questionOrAnswerItems.add(new QuestionItem(position, exerciseInfo.getQuestion()));

        switch (exerciseInfo.getType()) {
            case "multiple_answer":
                StreamSupport.stream(exerciseInfo.getAnswers())
                        .forEach(answerInfo -> questionOrAnswerItems.add(
                                new CheckableAnswerItem(position, answerInfo.getAnswer(), answerInfo.isCorrect())));
                break;
            case "single_answer":
                StreamSupport.stream(exerciseInfo.getAnswers())
                        .forEach(answerInfo -> questionOrAnswerItems.add(
                                new SwitchableAnswerItem(position, answerInfo.getAnswer(), answerInfo.isCorrect())));
                break;
        }

        return questionOrAnswerItems;
    }

    @Override
    public void showContent(List<ExerciseInfo> exerciseInfoList) {
        super.showContent(exerciseInfoList);
    }

    @Override
    public void showPartsInfo(int currentPart, int totalParts) {
        PartsIndicatorsUtils.preparePartsIndicators(this, radioGroupParts, totalParts);
        PartsIndicatorsUtils.displayPartNumber(radioGroupParts, currentPart);
    }

    @Override
    public void loadAnswers(Set<Integer> usersAnswers) {
        questionsAndAnswersAdapter.setAnswers(usersAnswers);
    }

    @Override
    public void showExercise(int currentExerciseIndex, ExerciseInfo exerciseInfo) {
        // replace swaps the adapter's whole list, so answers from the previous exercise are not
        // kept.
        List<QuestionOrAnswerItem> exerciseItemsList = convertToQuestionAndAnswers(currentExerciseIndex, exerciseInfo);

        questionsAndAnswersAdapter.replace(exerciseItemsList);

        layoutCongratulation.setVisibility(View.GONE);
        // Collapses the player row until results are shown.
        showPlayerAndNextButton(false);
    }

    @Override
    public void showResults(boolean canShowResults) {
        questionsAndAnswersAdapter.setDisplayResults(canShowResults);
        showPlayerAndNextButton(canShowResults);
    }

    @Override
    public void showPlayerAndNextButton(boolean show) {
        // The bottom button is hidden whenever this runs, even when show is true.
        buttonBottom.setVisibility(View.GONE);
        ViewGroup.LayoutParams layoutParams = layoutPlayerAndNext.getLayoutParams();
        // The row is collapsed by setting its height to 0 rather than changing its visibility.
        // Because the LayoutParams object is changed in place, requestLayout is needed for the new
        // height to take effect.
        layoutParams.height = show
                ? ViewGroup.LayoutParams.WRAP_CONTENT
                : 0;
        layoutPlayerAndNext.requestLayout();
    }

    @Override
    public void showPlayButtonState(ExercisesContract.PlayButtonState state) {
        switch(state) {
            case LOADING:
                // INVISIBLE keeps the button's space, so the spinner replaces it without moving
                // the layout. The icon and listener from the last PLAY or PAUSE state are left
                // unchanged.
                buttonPlay.setVisibility(View.INVISIBLE);
                progressAudioLoad.setVisibility(View.VISIBLE);
                break;
            case PLAY:
                progressAudioLoad.setVisibility(View.INVISIBLE);
                buttonPlay.setImageResource(R.drawable.button_play_big);
                buttonPlay.setVisibility(View.VISIBLE);
                // The click action is rebound on each state change, so the same button starts
                // playback in PLAY and pauses it in PAUSE.
                buttonPlay.setOnClickListener(v -> presenter.onPlayClicked());
                break;
            case PAUSE:
                progressAudioLoad.setVisibility(View.INVISIBLE);
                buttonPlay.setImageResource(R.drawable.button_pause_big);
                buttonPlay.setVisibility(View.VISIBLE);
                buttonPlay.setOnClickListener(v -> presenter.onPauseClicked());
                break;
        }
    }

    @Override
    public void showPlaySpans(long length, List<Pair<Long, Long>> spans) {
        // Old views and all three index lists are cleared before returning on an empty span list,
        // so no stale spans remain.
        layoutSeekbar.removeAllViews();
        layoutSeekbar.setWeightSum(1f);
        spansViews.clear();
        playedSpansViews.clear();
        currentSpans.clear();
        if (spans.size() <= 0) return;

        // each view's weight is its share of the whole audio length
        float spanWeight = 1f / length;
        LayoutInflater inflater = LayoutInflater.from(this);

        View layoutEmptyView = inflater.inflate(R.layout.layout_span_empty, layoutSeekbar, false);
        // Example: length 10000 and spans (1000,3000),(5000,8000) give a spanWeight of 0.0001. The
        // leading gap is 1000 → 0.1, the gap between the two spans is 5000−3000 → 0.2 and the
        // trailing gap is 10000−8000 → 0.2. The span views fill the remaining 0.5 once
        // showPlayProgress sets their weights.
        float emptyMsec = spans.get(0).first;
        float emptyViewWeight = emptyMsec * spanWeight;
        ((LinearLayout.LayoutParams) layoutEmptyView.getLayoutParams()).weight = emptyViewWeight;
        layoutSeekbar.addView(layoutEmptyView);

        for (int i = 0; i < spans.size(); i++) {
            Pair<Long, Long> pair = spans.get(i);

            // The first span's gap was handled before the loop, so only later spans measure their
            // gap from the end of the previous span.
            if (i > 0) {
                layoutEmptyView = inflater.inflate(R.layout.layout_span_empty, layoutSeekbar, false);
                emptyMsec = (pair.first - spans.get(i - 1).second);
                emptyViewWeight = emptyMsec * spanWeight;
                ((LinearLayout.LayoutParams) layoutEmptyView.getLayoutParams()).weight = emptyViewWeight;
                layoutSeekbar.addView(layoutEmptyView);
            }

            // Each span gets a played view followed by a not-yet-played view. showPlayProgress
            // moves weight between them so that the played part grows from the left.
            View layoutPlayedView = inflater.inflate(R.layout.layout_span_played, layoutSeekbar, false);
            View layoutNotPlayedYetView = inflater.inflate(R.layout.layout_span_not_played_yet, layoutSeekbar, false);

            currentSpans.add(pair);
            playedSpansViews.add(layoutPlayedView);
            spansViews.add(layoutNotPlayedYetView);

            layoutSeekbar.addView(layoutPlayedView);
            layoutSeekbar.addView(layoutNotPlayedYetView);
        }

        layoutEmptyView = inflater.inflate(R.layout.layout_span_empty, layoutSeekbar, false);
        emptyMsec = length - spans.get(spans.size() - 1).second;
        emptyViewWeight = emptyMsec * spanWeight;
        ((LinearLayout.LayoutParams) layoutEmptyView.getLayoutParams()).weight = emptyViewWeight;
        layoutSeekbar.addView(layoutEmptyView);
    }

    /**
     * Index i reads the span and the two views stored at i by showPlaySpans. The weights add up to
     * the seekbar's weightSum of 1 only when duration equals the length passed there.
     */
    @Override
    public void showPlayProgress(long playProgress, long duration) {
        float spanWeight = 1f / duration;

        for (int i = 0; i < currentSpans.size(); i++) {
            Pair<Long,Long> span = currentSpans.get(i);
            LinearLayout.LayoutParams playedSpanLayoutParams = (LinearLayout.LayoutParams) playedSpansViews.get(i).getLayoutParams();
            LinearLayout.LayoutParams spareSpanLayoutParams = (LinearLayout.LayoutParams) spansViews.get(i).getLayoutParams();

            // Example: span (1000,3000), duration 10000. At progress 500 the played weight is 0
            // and the rest is 0.2. At 2000 it is 0.1 and 0.1. At 4000 it is 0.2 and 0. At exactly
            // 3000 the middle branch gives 0.2 and 0.
            if (span.first > playProgress) {
                //пока ещё не играет ни разу
                playedSpanLayoutParams.weight = 0;
                spareSpanLayoutParams.weight = (span.second - span.first) * spanWeight;

            } else if (span.second >= playProgress) {
                //вычисляем, какая часть прошла
                playedSpanLayoutParams.weight = (playProgress - span.first) * spanWeight;
                spareSpanLayoutParams.weight = (span.second - playProgress) * spanWeight;

            } else {
                //уже отиграл
                playedSpanLayoutParams.weight = (span.second - span.first) * spanWeight;
                spareSpanLayoutParams.weight = 0;
            }

            // Setting the params again asks for a new layout, so the changed weights take effect.
            playedSpansViews.get(i).setLayoutParams(playedSpanLayoutParams);
            spansViews.get(i).setLayoutParams(spareSpanLayoutParams);

        }
    }

    @Override
    public void setCheckButton(boolean ableToClick) {
        // When the button is not clickable it becomes the skip button instead, so this method
        // never hides the bottom button.
        if (ableToClick) {
            buttonBottom.setVisibility(View.VISIBLE);
            makeBottomButtonOpaque();
            buttonBottom.setText(R.string.check);
            buttonBottom.setOnClickListener(v -> presenter.onCheckClicked());

        } else {
            showSkipButton(true);
        }
    }

    @Override
    public void showSkipButton(boolean show) {
        if (show) {
            buttonBottom.setVisibility(View.VISIBLE);
            // The skip style is transparent, and its click goes to the next exercise without
            // checking.
            buttonBottom.setText("Пропустить");
            makeBottomButtonTransparent();
            buttonBottom.setOnClickListener(v -> presenter.onNextExerciseClicked());
        } else {
            buttonBottom.setVisibility(View.GONE);
        }
    }

    private void makeBottomButtonTransparent() {
        TypedValue outValue = new TypedValue();
        // Resolves the theme's selectableItemBackground attribute to a drawable resource id.
        // Passing true follows attribute references, so resourceId names a real resource.
        getTheme().resolveAttribute(android.R.attr.selectableItemBackground, outValue, true);
        buttonBottom.setBackgroundResource(outValue.resourceId);
        buttonBottom.setTextColor(getResources().getColorStateList(R.color.color_60_percent_white));
    }

    private void makeBottomButtonOpaque() {
        buttonBottom.setBackgroundResource(R.drawable.background_white_or_transparent_black);
        buttonBottom.setTextColor(getResources().getColorStateList(R.color.colorPlayerBarOpaque));
    }

    @Override
    public void showThereAreMistakes() {
        // Hides both the question list and the bottom buttons so that only the mistakes panel and
        // its listen-again button remain.
        layoutBottomButtons.setVisibility(View.GONE);
        layoutContent.setVisibility(View.GONE);
        layoutThereAreMistakes.setVisibility(View.VISIBLE);
    }

    @Override
    public void showExercisePart(int part, int total) {
        toolbar.setTitle(String.format(getString(R.string.n_of_m), part, total));
        // Example: part 2 of 4 gives each unit 0.25, so the gap before is 0.25, the indicator is
        // 0.25 and the gap after is 0.5, adding up to the weightSum of 1.
        float indicatorPartWeight = (float) 1 / total;
        ((LinearLayout.LayoutParams) viewBeforePartIndicator.getLayoutParams()).weight = indicatorPartWeight * (part - 1);
        ((LinearLayout.LayoutParams) viewPartIndicator.getLayoutParams()).weight = indicatorPartWeight;
        ((LinearLayout.LayoutParams) viewAfterPartIndicator.getLayoutParams()).weight = indicatorPartWeight * (total - part);
        layoutPartIndicator.setWeightSum(1f);
        layoutPartIndicator.invalidate();
    }

    @Override
    public void hideVote() {
        layoutVote.setVisibility(View.GONE);
    }

    @Override
    public void showVote(boolean firstTestInSeries) {
        layoutVote.setVisibility(View.VISIBLE);
        textVote.setText(getString(firstTestInSeries ? R.string.was_it_useful : R.string.was_you_interested));
        // The listeners capture firstTestInSeries, so the presenter learns which of the two vote
        // questions was answered.
        buttonLike.setOnClickListener(v -> presenter.onLikeClicked(firstTestInSeries));
        buttonDislike.setOnClickListener(v -> presenter.onDislikeClicked(firstTestInSeries));
    }

    @Override
    public void showCongratulations(int currentPartNumber, boolean isTestCompletelyFinished) {
        layoutContent.setVisibility(View.GONE);
        layoutBottomButtons.setVisibility(View.GONE);
        layoutCongratulation.setVisibility(View.VISIBLE);

        // A finished test shows only the closing text. Otherwise the "before finish" panel offers
        // the next part, and part number 0 gets the "second part" label while any other number
        // gets "next part".
        if (isTestCompletelyFinished) {
            textCongratsDescription.setText(R.string.don_t_stop_further_harder);
            layoutCongratsBeforeFinishPart.setVisibility(View.GONE);
        } else {
            textCongratsDescription.setText(R.string.all_correct_description);
            layoutCongratsBeforeFinishPart.setVisibility(View.VISIBLE);
            makeBottomButtonOpaque();
            buttonNextPart.setText(currentPartNumber == 0 ? getString(R.string.listen_second_part) : getString(R.string.listen_next_part));
        }
    }

    @Override
    public void close() {
        // Closes the screen through the normal back handling.
        onBackPressed();
    }

}

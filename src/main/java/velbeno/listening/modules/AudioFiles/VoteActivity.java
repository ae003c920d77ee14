/*
 * Asks the user whether something was useful or interesting, then switches to a gratitude part
 * with listen-again and go-to-exercise actions. VotePresenter makes every decision. The activity
 * only renders what it is told: showVote sets the question and the like and dislike handlers,
 * switchToGratitude swaps the visible part, and goToExercises opens ExercisesActivity and finishes
 * this screen. Both image and button clicks reach the same presenter calls.
 */
package velbeno.listening.modules.AudioFiles;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;

import velbeno.listening.ListeningApplication;
import velbeno.listening.R;
import velbeno.listening.modules.AudioFiles.exercises.ExercisesActivity;
import velbeno.listening.utils.BaseActivityWithTracking;

public class VoteActivity extends BaseActivityWithTracking<VoteView, VotePresenter> implements VoteView {

    @BindView(R.id.text_vote) TextView textVote;
    @BindView(R.id.layout_vote_part) View layoutVotePart;
    @BindView(R.id.button_like) ImageButton buttonLike;
    @BindView(R.id.button_dislike) ImageButton buttonDislike;
    @BindView(R.id.layout_gratitude_part) View layoutGratitudePart;
    @BindView(R.id.text_listen_again) TextView textListenAgain;
    @BindView(R.id.image_listen_again) View imageListenAgain;
    @BindView(R.id.button_listen_again) View buttonListenAgain;
    @BindView(R.id.text_go_to_exercise) TextView textGoToExercise;
    @BindView(R.id.image_go_to_exercise) View imageGoToExercise;
    @BindView(R.id.button_go_to_exercise) View buttonGoToExercise;

    public static void open(Context context) {
        Intent intent = new Intent(context, VoteActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vote);
        presenter.onViewCreated();
        // The AllCaps filter upper-cases any text later set on these two labels.
        textListenAgain.setFilters(new InputFilter[] { new InputFilter.AllCaps() });
        textGoToExercise.setFilters(new InputFilter[] { new InputFilter.AllCaps() });
        // The icons forward their clicks to the matching buttons, so tapping an icon or its button
        // triggers the same presenter call.
        imageListenAgain.setOnClickListener(v -> buttonListenAgain.performClick());
        imageGoToExercise.setOnClickListener(v -> buttonGoToExercise.performClick());
        buttonListenAgain.setOnClickListener(v -> presenter.onListenAgainClicked());
        buttonGoToExercise.setOnClickListener(v -> presenter.onGoToExerciseClicked());
    }

    @Override
    public VotePresenter createPresenter() {
        return ListeningApplication.appComponent().provideVotePresenter();
    }

    @Override
    public void showVote(boolean usefulOrInteresting) {
        // The same flag chooses the question text and is passed back with the like or dislike, so
        // the presenter knows which question was answered.
        textVote.setText(getString(usefulOrInteresting ? R.string.was_it_useful : R.string.was_you_interested));
        buttonLike.setOnClickListener(view -> presenter.onLikeClicked(usefulOrInteresting));
        buttonDislike.setOnClickListener(view -> presenter.onDislikeClicked(usefulOrInteresting));
    }

    @Override
    public void setTitle(String title) {
        setupToolbar(title, true, R.drawable.ic_close);
    }

    @Override
    public void switchToGratitude() {
        layoutVotePart.setVisibility(View.GONE);
        layoutGratitudePart.setVisibility(View.VISIBLE);
    }

    @Override
    public void close() {
        // Closing goes through onBackPressed, so the activity's normal back handling applies.
        onBackPressed();
    }

    @Override
    public void goToExercises() {
        ExercisesActivity.open(this);
        // Finishing means that pressing back from the exercises screen does not return to this
        // vote screen.
        finish();
    }
}

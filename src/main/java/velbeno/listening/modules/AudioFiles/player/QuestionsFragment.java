/*
 * Shows exercise questions that QuestionsPresenter loads, through LceFragment's load, content and
 * error flow. The presenter comes from the application component. Once the view is created,
 * ButterKnife binds the recycler and the retry button, the adapter and a vertical linear layout
 * are attached, and retry clicks go to the presenter. Each showContent call replaces the adapter's
 * whole list.
 */
package velbeno.listening.modules.AudioFiles.player;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import velbeno.listening.ListeningApplication;
import velbeno.listening.R;
import velbeno.listening.modules.AudioFiles.model.ExerciseInfo;
import velbeno.mvp_base.lce.LceFragment;
import velbeno.mvp_base.lce.LceView;

public class QuestionsFragment extends LceFragment<List<ExerciseInfo>, LceView<List<ExerciseInfo>>, QuestionsPresenter> implements LceView<List<ExerciseInfo>> {
    @BindView(R.id.recycler_view_questions)
    RecyclerView recyclerViewQuestions;
    @BindView(R.id.button_fresh_load_retry)
    View retryButton;

    private QuestionsAdapter questionsAdapter;

    @Override
    public QuestionsPresenter createPresenter() {
        return ListeningApplication.appComponent().provideQuestionsPresenter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_questions, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must run before the next lines use recyclerViewQuestions and retryButton, which
        // are null until then.
        ButterKnife.bind(this, view);
        questionsAdapter = new QuestionsAdapter();
        recyclerViewQuestions.setAdapter(questionsAdapter);
        recyclerViewQuestions.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Retry asks the presenter to load the questions again from scratch.
        retryButton.setOnClickListener(v -> presenter.onFreshLoadRetryRequested());
    }

    @Override
    public void showContent(List<ExerciseInfo> data) {
        super.showContent(data);
        // The adapter's list is replaced, not appended to, on each content delivery.
        questionsAdapter.replace(data);
    }
}

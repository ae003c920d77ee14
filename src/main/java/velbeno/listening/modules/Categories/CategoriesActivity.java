/*
 * Shows the available audio categories as wrapping chips and forwards each user action to a
 * CategoriesPresenter taken from the application component. When loaded data arrives, showContent
 * marks each tag as selected or not by whether its id is in the included set, then hands that list
 * to TagsAdapter. A tag click goes from the adapter to the presenter and the use case, then comes
 * back as setCategorySelected to restyle one chip. The apply and reset buttons both end in goBack,
 * which returns to the parent activity.
 */
package velbeno.listening.modules.Categories;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.app.NavUtils;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.xiaofeng.flowlayoutmanager.FlowLayoutManager;

import java.util.List;

import java8.util.stream.Collectors;
import java8.util.stream.StreamSupport;

import velbeno.listening.ListeningApplication;
import velbeno.listening.R;
import velbeno.listening.modules.Categories.di.AvailableAndSelectedCategories;
import velbeno.listening.modules.Categories.model.SelectableAudioTag;
import velbeno.listening.utils.LceActivityWithTracking;

public class CategoriesActivity extends LceActivityWithTracking<AvailableAndSelectedCategories, CategoriesView, CategoriesPresenter> implements View.OnClickListener, CategoriesView {

    private TagsAdapter tagsAdapter;
    @BindView(R.id.button_reset)
    Button mResetTagsButton;
    @BindView(R.id.button_apply)
    Button mApplyTagsButton;
    @BindView(R.id.tag_group)
    RecyclerView tagsRecyclerView;
    @BindView(R.id.button_fresh_load_retry)
    View mRetryButton;
    @BindView(R.id.text_error_icon)
    TextView errorIconText;

    @Override
    public CategoriesPresenter createPresenter() {
        return ListeningApplication.appComponent().provideCategoriesPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ListeningApplication.appComponent().inject(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_categories);
        setupToolbar(getString(R.string.select_categories), true, R.drawable.ic_x);

        // Retry asks the presenter to repeat the first load after an error.
        mRetryButton.setOnClickListener(v -> presenter.onFreshLoadRetryRequested());
        // The integer resource holds a Unicode code point, and Character.toChars turns it into one
        // char, or a surrogate pair for code points above 0xFFFF, so emoji outside the basic plane
        // still render.
        errorIconText.setText(String.valueOf(Character.toChars(getResources().getInteger(R.integer.emoji_error))));

        mApplyTagsButton.setOnClickListener(this);
        mResetTagsButton.setOnClickListener(this);

        // Positions reported by the adapter index the same order as the use case's tag list,
        // because showContent maps the tags one to one without reordering.
        tagsAdapter = new TagsAdapter(this, ((tag, position) -> presenter.onTagClick(tag, position)));

        FlowLayoutManager layoutManager = new FlowLayoutManager();

        // Auto-measure lets the RecyclerView size itself to the wrapped rows of chips.
        layoutManager.setAutoMeasureEnabled(true);

        tagsRecyclerView.setAdapter(tagsAdapter);
        tagsRecyclerView.setLayoutManager(layoutManager);

    }


    @Override
    public void showContent(AvailableAndSelectedCategories data) {
        super.showContent(data);
        // Example: tags with ids 3, 5 and 8 and an included set of {5} give the selections false,
        // true, false.
        List<SelectableAudioTag> tags = StreamSupport.stream(data.getAudioTagList())
                .map(tag -> new SelectableAudioTag(tag, data.getIncludedTagsIds().contains(tag.id)))
                .collect(Collectors.toList());
        tagsAdapter.replace(tags);
    }

    @Override
    public void onClick(View v) {
        // Clicks from any other view are ignored.
        switch (v.getId()) {
            case R.id.button_apply:
                presenter.onApplyButtonClicked();
                break;
            case R.id.button_reset:
                presenter.onResetBtnClick();
                break;
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void setCategorySelected(int position, boolean isSelected) {
        tagsAdapter.setSelected(position, isSelected);
    }

    @Override
    public void goBack() {
        // This needs a parent activity declared for this screen; CLEAR_TOP with SINGLE_TOP returns
        // to an existing parent instance instead of stacking a new one.
        Intent upIntent = NavUtils.getParentActivityIntent(this);

        upIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                Intent.FLAG_ACTIVITY_SINGLE_TOP);
        NavUtils.navigateUpTo(this, upIntent);
    }
}

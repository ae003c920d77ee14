/*
 * Turns view events into selection changes on GetCategoriesUseCase, then tells the view which chip
 * to redraw or when to leave the screen.
 */
package velbeno.listening.modules.Categories;

import velbeno.listening.modules.Categories.di.AvailableAndSelectedCategories;
import velbeno.listening.modules.Categories.model.AudioTag;
import velbeno.mvp_base.lce.LcePresenter;

public class CategoriesPresenter extends LcePresenter<AvailableAndSelectedCategories, Void, GetCategoriesUseCase, CategoriesView> {

    public CategoriesPresenter(GetCategoriesUseCase getCategoriesUseCase) {
        super(getCategoriesUseCase);
    }

    public void onTagClick(AudioTag tag, int position) {
        // The state is read before the toggle so the view can be told its opposite; for example, a
        // selected tag at position 2 is removed, and the view gets setCategorySelected(2, false).
        boolean isTagSelected = mainUseCase.isTagSelected(position);

        if (isTagSelected) {
            mainUseCase.removeTagSelection(position);
        } else {
            mainUseCase.addTagSelection(position);
        }

        notifyView(v -> v.setCategorySelected(position, !isTagSelected));
    }

    public void onResetBtnClick() {
        // Clearing comes first, so an empty selection is what gets saved.
        mainUseCase.clearSelection();
        mainUseCase.saveTagList();
        notifyView(CategoriesView::goBack);
    }

    public void onApplyButtonClicked() {
        mainUseCase.saveTagList();
        notifyView(CategoriesView::goBack);
    }
}

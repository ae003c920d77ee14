/*
 * Calls the categories presenter makes on its screen, beyond the loading, content and error
 * states.
 */
package velbeno.listening.modules.Categories;

import velbeno.listening.modules.Categories.di.AvailableAndSelectedCategories;
import velbeno.mvp_base.lce.LceView;

public interface CategoriesView extends LceView<AvailableAndSelectedCategories> {

    void setCategorySelected(int position, boolean isSelected);

    void goBack();

}

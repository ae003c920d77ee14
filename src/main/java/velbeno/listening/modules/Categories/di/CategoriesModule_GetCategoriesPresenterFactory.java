/*
 * Adapts CategoriesModule.getCategoriesPresenter to Dagger's Factory interface. Each get() asks
 * the use case provider for an instance, passes it to the module method and returns the presenter
 * after a null check. The static create method is a shortcut for the constructor.
 */
package velbeno.listening.modules.Categories.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import velbeno.listening.modules.Categories.CategoriesPresenter;
import velbeno.listening.modules.Categories.GetCategoriesUseCase;

public final class CategoriesModule_GetCategoriesPresenterFactory implements Factory<CategoriesPresenter> {
  private final CategoriesModule module;

  private final Provider<GetCategoriesUseCase> getCategoriesUseCaseProvider;

  public CategoriesModule_GetCategoriesPresenterFactory(
      CategoriesModule module, Provider<GetCategoriesUseCase> getCategoriesUseCaseProvider) {
    this.module = module;
    this.getCategoriesUseCaseProvider = getCategoriesUseCaseProvider;
  }

  @Override
  public CategoriesPresenter get() {    
    // The provider is queried on every call, so each presenter receives whatever use case instance
    // that provider yields at that moment.
    CategoriesPresenter provided = module.getCategoriesPresenter(getCategoriesUseCaseProvider.get());
    // Throws NullPointerException with this message if the module method returns null, because the
    // binding is not marked @Nullable.
    Preconditions.checkNotNull(provided, "Cannot return null from a non-@Nullable @Provides method");
    return provided;
  }

  public static Factory<CategoriesPresenter> create(
      CategoriesModule module, Provider<GetCategoriesUseCase> getCategoriesUseCaseProvider) {
    return new CategoriesModule_GetCategoriesPresenterFactory(module, getCategoriesUseCaseProvider);
  }
}

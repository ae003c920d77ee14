/*
 * Adapts CategoriesModule.getCategoriesUseCase to a Factory. On each get() it pulls one value from
 * each of its three providers, in the order api, included tag ids storage, last filter update
 * storage. It hands them to the module method and null-checks the result. The module instance and
 * the providers are fixed at construction, and create simply forwards to the constructor.
 */
package velbeno.listening.modules.Categories.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.Set;

import javax.inject.Provider;

import velbeno.listening.common.storages.OneObjectStorage;
import velbeno.listening.modules.Categories.GetCategoriesUseCase;
import velbeno.listening.network.ListeningApi;

public final class CategoriesModule_GetCategoriesUseCaseFactory implements Factory<GetCategoriesUseCase> {
  private final CategoriesModule module;

  private final Provider<ListeningApi> listeningApiProvider;

  private final Provider<OneObjectStorage<Set<Integer>>> includedTagsIdsStorageProvider;

  private final Provider<OneObjectStorage<Long>> lastFilterUpdateStorageProvider;

  public CategoriesModule_GetCategoriesUseCaseFactory(
      CategoriesModule module,
      Provider<ListeningApi> listeningApiProvider,
      Provider<OneObjectStorage<Set<Integer>>> includedTagsIdsStorageProvider,
      Provider<OneObjectStorage<Long>> lastFilterUpdateStorageProvider) {
    this.module = module;
    this.listeningApiProvider = listeningApiProvider;
    this.includedTagsIdsStorageProvider = includedTagsIdsStorageProvider;
    this.lastFilterUpdateStorageProvider = lastFilterUpdateStorageProvider;
  }

  @Override
  public GetCategoriesUseCase get() {    
    // All three providers are called anew on every get(). With unscoped bindings, such as the
    // included tag ids storage, each use case therefore gets a dependency instance that no earlier
    // call shares.
    GetCategoriesUseCase provided = module.getCategoriesUseCase(listeningApiProvider.get(), includedTagsIdsStorageProvider.get(), lastFilterUpdateStorageProvider.get());
    // Throws NullPointerException with this message if the module method returns null, since the
    // binding is not declared @Nullable.
    Preconditions.checkNotNull(provided, "Cannot return null from a non-@Nullable @Provides method");
    return provided;
  }

  public static Factory<GetCategoriesUseCase> create(
      CategoriesModule module,
      Provider<ListeningApi> listeningApiProvider,
      Provider<OneObjectStorage<Set<Integer>>> includedTagsIdsStorageProvider,
      Provider<OneObjectStorage<Long>> lastFilterUpdateStorageProvider) {
    return new CategoriesModule_GetCategoriesUseCaseFactory(module, listeningApiProvider, includedTagsIdsStorageProvider, lastFilterUpdateStorageProvider);
  }
}

/*
 * Exposes CategoriesModule.provideIncludedTagsIdsStorage as a Factory. Each get() calls the module
 * method once, and that method builds a new InMemoryObjectStorage every time, so repeated calls
 * yield separate storages.
 */
package velbeno.listening.modules.Categories.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.Set;

import velbeno.listening.common.storages.OneObjectStorage;

public final class CategoriesModule_ProvideIncludedTagsIdsStorageFactory implements Factory<OneObjectStorage<Set<Integer>>> {
  private final CategoriesModule module;

  public CategoriesModule_ProvideIncludedTagsIdsStorageFactory(CategoriesModule module) {
    this.module = module;
  }

  @Override
  public OneObjectStorage<Set<Integer>> get() {    
    OneObjectStorage<Set<Integer>> provided = module.provideIncludedTagsIdsStorage();
    // Fails with NullPointerException if the module ever returns null.
    Preconditions.checkNotNull(provided, "Cannot return null from a non-@Nullable @Provides method");
    return provided;
  }

  public static Factory<OneObjectStorage<Set<Integer>>> create(CategoriesModule module) {
    return new CategoriesModule_ProvideIncludedTagsIdsStorageFactory(module);
  }
}

/*
 * Hands Dagger the Gson built by the storage module; get() asks the module on each call and
 * rejects a null result with a NullPointerException before it reaches the object graph.
 */
package velbeno.listening.di;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies a new Gson on every get(); the component caches the first one.
 */
public final class StorageModule_ProvideGsonFactory implements Factory<Gson> {
  private final StorageModule module;

  public StorageModule_ProvideGsonFactory(StorageModule module) {
    this.module = module;
  }

  @Override
  public Gson get() {
    return Preconditions.checkNotNull(
        module.provideGson(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Lets the component build the factory around its module instance.
   */
  public static Factory<Gson> create(StorageModule module) {
    return new StorageModule_ProvideGsonFactory(module);
  }
}

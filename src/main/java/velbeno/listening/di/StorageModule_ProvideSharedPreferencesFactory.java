/*
 * Hands Dagger the shared preferences from the storage module; get() asks the module on each call
 * and turns a null result into a NullPointerException at once.
 */
package velbeno.listening.di;

import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies the default shared preferences of the application context.
 */
public final class StorageModule_ProvideSharedPreferencesFactory implements Factory<SharedPreferences> {
  /**
   * The factory keeps no value of its own, so every get() goes back to this module.
   */
  private final StorageModule module;

  public StorageModule_ProvideSharedPreferencesFactory(StorageModule module) {
    this.module = module;
  }

  @Override
  public SharedPreferences get() {
    return Preconditions.checkNotNull(
        module.provideSharedPreferences(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Builds the same factory as the constructor; the component uses this entry point.
   */
  public static Factory<SharedPreferences> create(StorageModule module) {
    return new StorageModule_ProvideSharedPreferencesFactory(module);
  }
}

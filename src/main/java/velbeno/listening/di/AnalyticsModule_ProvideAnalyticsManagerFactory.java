/*
 * Adapts the analytics module's provider method to a Dagger Factory. Each get() takes a context
 * from the context provider and passes it to the module. A null result is rejected with a
 * NullPointerException carrying the given message. Instances come from create, and the component
 * wraps them in DoubleCheck so one manager is shared.
 */
package velbeno.listening.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import velbeno.listening.common.analytics.AnalyticsManager;

public final class AnalyticsModule_ProvideAnalyticsManagerFactory
    implements Factory<AnalyticsManager> {
  private final AnalyticsModule module;

  private final Provider<Context> contextProvider;

  public AnalyticsModule_ProvideAnalyticsManagerFactory(
      AnalyticsModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public AnalyticsManager get() {
    return Preconditions.checkNotNull(
        module.provideAnalyticsManager(contextProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AnalyticsManager> create(
      AnalyticsModule module, Provider<Context> contextProvider) {
    return new AnalyticsModule_ProvideAnalyticsManagerFactory(module, contextProvider);
  }
}

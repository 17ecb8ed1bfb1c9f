/*
 * Dagger factory that builds a new ProviderUpdater on each get call, reading the application and
 * event bus providers at that moment.
 */
package com.bridetia.app.security;

import android.app.Application;

import dagger.internal.Factory;
import javax.inject.Provider;
import com.bridetia.util.bus.EventBus;

public final class ProviderUpdaterFactory implements Factory<ProviderUpdater> {
  private final Provider<Application> applicationProvider;

  private final Provider<EventBus> utilProvider;

  @Override
  public ProviderUpdater get() {
    return new ProviderUpdater(
        applicationProvider.get(),
        utilProvider.get());
  }

  private ProviderUpdaterFactory(
      Provider<Application> applicationProvider,
      Provider<EventBus> utilProvider) {  
    // The asserts run only when JVM assertions are enabled; otherwise a null provider fails later,
    // inside get.
    assert applicationProvider != null;
    this.applicationProvider = applicationProvider;
    assert utilProvider != null;
    this.utilProvider = utilProvider;
  }

  /**
   * The private constructor makes this the only way to obtain the factory, typed as its Factory
   * interface.
   */
  public static Factory<ProviderUpdater> create(
      Provider<Application> applicationProvider,
      Provider<EventBus> utilProvider) {  
    return new ProviderUpdaterFactory(
        applicationProvider, utilProvider);
  }
}

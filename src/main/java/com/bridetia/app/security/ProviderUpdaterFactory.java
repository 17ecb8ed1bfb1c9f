package com.bridetia.app.security;

import android.app.Application;

import b.a.b_2;
import c.a.a_2;
import com.bridetia.util.bus.EventBus;

/**
 * Each a() call creates a new ProviderUpdater; no instance is cached here.
 */
public final class ProviderUpdaterFactory implements b_2<ProviderUpdater> {
  private final a_2<Application> applicationProvider;

  private final a_2<EventBus> utilProvider;

  @Override
  public ProviderUpdater a() {
    return new ProviderUpdater(
        applicationProvider.a(),
        utilProvider.a());
  }

  /**
   * The constructor is private, so instances come only from create().
   */
  private ProviderUpdaterFactory(
      a_2<Application> applicationProvider,
      a_2<EventBus> utilProvider) {  
    // These asserts are active only with assertions enabled; otherwise nulls get through and fail
    // in a().
    assert applicationProvider != null;
    this.applicationProvider = applicationProvider;
    assert utilProvider != null;
    this.utilProvider = utilProvider;
  }

  public static b_2<ProviderUpdater> create(
      a_2<Application> applicationProvider,
      a_2<EventBus> utilProvider) {  
    return new ProviderUpdaterFactory(
        applicationProvider, utilProvider);
  }
}

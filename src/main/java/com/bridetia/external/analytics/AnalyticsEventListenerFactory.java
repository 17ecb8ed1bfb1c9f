/*
 * Dagger factory that builds a new AnalyticsEventListener on every get(), taking a Context and an
 * AnalyticsTracker from their providers at the moment of the call.
 */
package com.bridetia.external.analytics;

import android.content.Context;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class AnalyticsEventListenerFactory implements Factory<AnalyticsEventListener> {
  private final Provider<Context> contextProvider;
  private final Provider<AnalyticsTracker> analyticsProvider;

  @Override
  public final AnalyticsEventListener get() {
    return new AnalyticsEventListener(contextProvider.get(), analyticsProvider.get());
  }

  /**
   * The constructor is private, so create is the entry point; the null checks run only when Java
   * assertions are enabled.
   */
  private AnalyticsEventListenerFactory(Provider<Context> contextProvider, Provider<AnalyticsTracker> analyticsProvider) {
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert analyticsProvider != null;
    this.analyticsProvider = analyticsProvider;
  }

  public static Factory<AnalyticsEventListener> create(Provider<Context> contextProvider, Provider<AnalyticsTracker> analyticsProvider) {
    return new AnalyticsEventListenerFactory(contextProvider, analyticsProvider);
  }
}

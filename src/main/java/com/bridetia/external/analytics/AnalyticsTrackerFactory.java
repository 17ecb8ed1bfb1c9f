/*
 * Dagger factory that builds a new AnalyticsTracker from the provider's Context on every get();
 * create is the only way to obtain it, and its null check runs only when assertions are enabled.
 */
package com.bridetia.external.analytics;

import android.content.Context;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class AnalyticsTrackerFactory implements Factory<AnalyticsTracker> {
  private final Provider<Context> contextProvider;

  @Override
  public final AnalyticsTracker get() {
    return new AnalyticsTracker(contextProvider.get());
  }

  private AnalyticsTrackerFactory(Provider<Context> contextProvider) {
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  public static Factory<AnalyticsTracker> create(Provider<Context> contextProvider) {
    return new AnalyticsTrackerFactory(contextProvider);
  }
}

/*
 * Dagger factory that produces a fresh AnalyticsEventHandler from the context and tracker
 * providers on each get call. Both providers are checked only by assert, so the null checks run
 * only when assertions are enabled. create is the public entry point because the constructor is
 * private.
 */
package com.bridetia.external.tracking;

import android.content.Context;

public final class AnalyticsEventHandlerFactory implements dagger.internal.Factory<AnalyticsEventHandler> {
  private final javax.inject.Provider<Context> contextProvider;
  private final javax.inject.Provider<AnalyticsTracker> trackerProvider;

  private AnalyticsEventHandlerFactory(javax.inject.Provider<Context> contextProvider, javax.inject.Provider<AnalyticsTracker> trackerProvider) {
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert trackerProvider != null;
    this.trackerProvider = trackerProvider;
  }

  @Override public final AnalyticsEventHandler get() {

    return new AnalyticsEventHandler(
        contextProvider.get(), 
        trackerProvider.get());

  }

  public static dagger.internal.Factory<AnalyticsEventHandler> create(javax.inject.Provider<Context> contextProvider, javax.inject.Provider<AnalyticsTracker> trackerProvider) {
      
    return new AnalyticsEventHandlerFactory(contextProvider, trackerProvider);
        
  }
}

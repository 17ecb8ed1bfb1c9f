package com.bridetia.external.tracking;

import android.content.Context;

public final class AnalyticsEventHandlerFactory implements b.a.b_2 {
  private final c.a.a_2<Context> contextProvider;
  private final c.a.a_2<AnalyticsTracker> trackerProvider;

  /**
   * The constructor is private, so instances come only from create. The asserts check the
   * providers only when assertions are enabled.
   */
  private AnalyticsEventHandlerFactory(c.a.a_2<Context> contextProvider, c.a.a_2<AnalyticsTracker> trackerProvider) {
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert trackerProvider != null;
    this.trackerProvider = trackerProvider;
  }

  @Override public final Object a() {

    // A new handler is built on every call, taking its context and tracker from the providers at
    // that moment.
    return new AnalyticsEventHandler(
        contextProvider.a(), 
        trackerProvider.a());

  }

  public static b.a.b_2<AnalyticsEventHandler> create(c.a.a_2<Context> contextProvider, c.a.a_2<AnalyticsTracker> trackerProvider) {
      
    return new AnalyticsEventHandlerFactory(contextProvider, trackerProvider);
        
  }
}

package com.bridetia.app;

import android.content.Context;
import com.bridetia.external.analytics.AnalyticsTracker;
import com.bridetia.util.bus.EventBus;

public final class BrideTiaActivity_MembersInjector implements b.a_2<BrideTiaActivity> {
  private c.a.a_2<Context> contextProvider;
  private c.a.a_2<AnalyticsTracker> trackerProvider;
  private c.a.a_2<EventBus> utilsProvider;

  @Override 
  public void a(BrideTiaActivity instance) {  
    // A null instance is rejected before any provider is queried.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.context = contextProvider.a();
    instance.tracker = trackerProvider.a();
    instance.utils = utilsProvider.a();
  }

  /**
   * Each static helper sets one field from the provider passed in, independent of the instance
   * fields above.
   */
  public static void injectContext(BrideTiaActivity instance, c.a.a_2<Context> contextProvider) {
    instance.context = contextProvider.a();
  }

  public static void injectTracker(BrideTiaActivity instance, c.a.a_2<AnalyticsTracker> trackerProvider) {
    instance.tracker = trackerProvider.a();
  }

  public static void injectUtils(BrideTiaActivity instance, c.a.a_2<EventBus> utilsProvider) {
    instance.utils = utilsProvider.a();
  }
}

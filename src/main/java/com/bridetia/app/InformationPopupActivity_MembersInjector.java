package com.bridetia.app;

import android.content.Context;
import com.bridetia.external.analytics.AnalyticsTracker;
import com.bridetia.util.bus.EventBus;

/**
 * This injector sets the three public fields declared on BrideTiaActivity.
 * InformationPopupActivity declares no injected fields of its own.
 */
public final class InformationPopupActivity_MembersInjector implements b.a_2<InformationPopupActivity> {
  private final c.a.a_2<Context> contextProvider;
  private final c.a.a_2<AnalyticsTracker> trackerProvider;
  private final c.a.a_2<EventBus> utilsProvider;

  private InformationPopupActivity_MembersInjector(
      c.a.a_2<Context> contextProvider,
      c.a.a_2<AnalyticsTracker> trackerProvider,
      c.a.a_2<EventBus> utilsProvider) {  
    // These asserts run only when assertions are enabled. Otherwise a null provider fails on the
    // first injection.
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert trackerProvider != null;
    this.trackerProvider = trackerProvider;
    assert utilsProvider != null;
    this.utilsProvider = utilsProvider;
  }

  @Override 
  public void a(InformationPopupActivity instance) {  
    // A null instance is rejected before any provider is queried.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The providers are queried on every injection. BrideTiaActivity.onCreate later overwrites
    // context with the application context.
    instance.context = contextProvider.a();
    instance.tracker = trackerProvider.a();
    instance.utils = utilsProvider.a();
  }

  public static b.a_2<InformationPopupActivity> create(
      c.a.a_2<Context> contextProvider,
      c.a.a_2<AnalyticsTracker> trackerProvider,
      c.a.a_2<EventBus> utilsProvider) {  
    return new InformationPopupActivity_MembersInjector(contextProvider, trackerProvider, utilsProvider);
  }
}

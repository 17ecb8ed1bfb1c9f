/*
 * Dagger members injector that fills the three public fields of a BrideTiaActivity from their
 * providers. injectMembers asks every provider on each call and rejects a null instance with a
 * NullPointerException. Each static helper sets just one field from the given provider.
 */
package com.bridetia.app;

import android.content.Context;
import com.bridetia.external.analytics.AnalyticsTracker;
import com.bridetia.util.bus.EventBus;

public final class BrideTiaActivity_MembersInjector implements dagger.MembersInjector<BrideTiaActivity> {
  private final javax.inject.Provider<Context> contextProvider;
  private final javax.inject.Provider<AnalyticsTracker> trackerProvider;
  private final javax.inject.Provider<EventBus> utilsProvider;

  public BrideTiaActivity_MembersInjector(javax.inject.Provider<Context> contextProvider, javax.inject.Provider<AnalyticsTracker> trackerProvider, javax.inject.Provider<EventBus> utilsProvider) {
    this.contextProvider = contextProvider;
    this.trackerProvider = trackerProvider;
    this.utilsProvider = utilsProvider;
  }

  @Override 
  public void injectMembers(BrideTiaActivity instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are assigned in the order context, tracker, utils. BrideTiaActivity.onCreate
    // afterwards replaces context with the application context.
    instance.context = contextProvider.get();
    instance.tracker = trackerProvider.get();
    instance.utils = utilsProvider.get();
  }

  public static void injectContext(BrideTiaActivity instance, javax.inject.Provider<Context> contextProvider) {
    instance.context = contextProvider.get();
  }

  public static void injectTracker(BrideTiaActivity instance, javax.inject.Provider<AnalyticsTracker> trackerProvider) {
    instance.tracker = trackerProvider.get();
  }

  public static void injectUtils(BrideTiaActivity instance, javax.inject.Provider<EventBus> utilsProvider) {
    instance.utils = utilsProvider.get();
  }
}

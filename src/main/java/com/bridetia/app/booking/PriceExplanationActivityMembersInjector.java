/*
 * Dagger members injector for PriceExplanationActivity. It passes its three providers to the
 * static injection helpers of the base activity's injector. The constructor is private, so create
 * is the only way to get an instance. Each injectMembers call passes the providers on in a fixed
 * order: context, tracker, then utils.
 */
package com.bridetia.app.booking;

import android.content.Context;

import com.bridetia.app.BrideTiaActivity_MembersInjector;
import com.bridetia.external.analytics.AnalyticsTracker;
import com.bridetia.util.bus.EventBus;

/**
 * This injects three providers into the activity through BrideTiaActivity_MembersInjector.
 * Instances come only from create, because the constructor is private.
 */
public final class PriceExplanationActivityMembersInjector
    implements dagger.MembersInjector<PriceExplanationActivity> {
  private final javax.inject.Provider<Context> contextProvider;

  private final javax.inject.Provider<AnalyticsTracker> analyticsProvider;

  /**
   * Supplies the EventBus that is injected as the activity's utils.
   */
  private final javax.inject.Provider<EventBus> preferencesProvider;

  @Override
  public void injectMembers(PriceExplanationActivity instance) {
    // A null target is rejected with a NullPointerException before any provider is used.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BrideTiaActivity_MembersInjector.injectContext(instance, this.contextProvider);
    BrideTiaActivity_MembersInjector.injectTracker(instance, this.analyticsProvider);
    BrideTiaActivity_MembersInjector.injectUtils(instance, this.preferencesProvider);
  }

  private PriceExplanationActivityMembersInjector(
      javax.inject.Provider<Context> contextProvider,
      javax.inject.Provider<AnalyticsTracker> analyticsProvider,
      javax.inject.Provider<EventBus> preferencesProvider) {
    // These checks run only when Java assertions are enabled. With assertions off, a null provider
    // is stored without complaint.
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert analyticsProvider != null;
    this.analyticsProvider = analyticsProvider;
    assert preferencesProvider != null;
    this.preferencesProvider = preferencesProvider;
  }

  /**
   * Static factory that passes its arguments straight to the private constructor.
   */
  public static dagger.MembersInjector<PriceExplanationActivity> create(
      javax.inject.Provider<Context> contextProvider,
      javax.inject.Provider<AnalyticsTracker> analyticsProvider,
      javax.inject.Provider<EventBus> preferencesProvider) {
    return new PriceExplanationActivityMembersInjector(
        contextProvider, analyticsProvider, preferencesProvider);
  }
}

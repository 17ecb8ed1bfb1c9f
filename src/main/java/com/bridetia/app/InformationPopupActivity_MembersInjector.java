/*
 * Dagger members injector for InformationPopupActivity, created through the static create factory.
 * Its injectMembers method fetches one value from each of the three providers per call and refuses
 * a null instance.
 */
package com.bridetia.app;

import android.content.Context;
import com.bridetia.external.analytics.AnalyticsTracker;
import com.bridetia.util.bus.EventBus;

/**
 * This injector sets the three public fields declared on BrideTiaActivity.
 * InformationPopupActivity declares no injected fields of its own.
 */
public final class InformationPopupActivity_MembersInjector implements dagger.MembersInjector<InformationPopupActivity> {
  private final javax.inject.Provider<Context> contextProvider;
  private final javax.inject.Provider<AnalyticsTracker> trackerProvider;
  private final javax.inject.Provider<EventBus> utilsProvider;

  /**
   * Private, so instances come only from create. The assert checks run only when Java assertions
   * are enabled; otherwise a null provider is accepted here and fails at the first injectMembers
   * call.
   */
  private InformationPopupActivity_MembersInjector(
      javax.inject.Provider<Context> contextProvider,
      javax.inject.Provider<AnalyticsTracker> trackerProvider,
      javax.inject.Provider<EventBus> utilsProvider) {  
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert trackerProvider != null;
    this.trackerProvider = trackerProvider;
    assert utilsProvider != null;
    this.utilsProvider = utilsProvider;
  }

  @Override 
  public void injectMembers(InformationPopupActivity instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The providers are queried on every injection. BrideTiaActivity.onCreate later overwrites
    // context with the application context.
    instance.context = contextProvider.get();
    instance.tracker = trackerProvider.get();
    instance.utils = utilsProvider.get();
  }

  /**
   * Returns a new injector each time. It holds only the providers, not any injected values.
   */
  public static dagger.MembersInjector<InformationPopupActivity> create(
      javax.inject.Provider<Context> contextProvider,
      javax.inject.Provider<AnalyticsTracker> trackerProvider,
      javax.inject.Provider<EventBus> utilsProvider) {  
    return new InformationPopupActivity_MembersInjector(contextProvider, trackerProvider, utilsProvider);
  }
}

/*
 * Fills a SettingsActivity's injected fields from seven Providers, one per field across the
 * activity's class hierarchy. create is the only way to build an injector because the constructor
 * is private. injectMembers rejects a null instance, hands the first six providers to the
 * BrideTiaActivity and NetworkActivity helper injectors, and assigns adIdFetcher directly from the
 * last.
 */
package com.bridetia.app.settings;

import android.content.Context;

import dagger.MembersInjector;
import javax.inject.Provider;

import com.bridetia.app.BrideTiaActivity_MembersInjector;
import com.bridetia.app.NetworkActivityMembersInjector;
import com.bridetia.app.UserSessionHolder;
import com.bridetia.data.net.ServerUrls;
import com.bridetia.data.net.TaskExecutor;
import com.bridetia.external.analytics.AdvertisingIdFetcher;
import com.bridetia.external.analytics.AnalyticsTracker;
import com.bridetia.util.bus.EventBus;

public final class SettingsActivityMembersInjector implements MembersInjector<SettingsActivity> {
  private final Provider<Context> contextProvider;
  private final Provider<AnalyticsTracker> eventBusProvider;
  private final Provider<EventBus> analyticsProvider;
  private final Provider<TaskExecutor> networkConfigProvider;
  private final Provider<ServerUrls> apiConfigProvider;
  private final Provider<UserSessionHolder> activityInjectorProvider;
  private final Provider<AdvertisingIdFetcher> adIdFetcherProvider;

  private SettingsActivityMembersInjector(
      Provider<Context> contextProvider,
      Provider<AnalyticsTracker> eventBusProvider,
      Provider<EventBus> analyticsProvider,
      Provider<TaskExecutor> networkConfigProvider,
      Provider<ServerUrls> apiConfigProvider,
      Provider<UserSessionHolder> activityInjectorProvider,
      Provider<AdvertisingIdFetcher> adIdFetcherProvider) {  
    // These assert statements check for null providers only when the JVM runs with assertions
    // enabled. Otherwise a null provider is stored without complaint.
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert eventBusProvider != null;
    this.eventBusProvider = eventBusProvider;
    assert analyticsProvider != null;
    this.analyticsProvider = analyticsProvider;
    assert networkConfigProvider != null;
    this.networkConfigProvider = networkConfigProvider;
    assert apiConfigProvider != null;
    this.apiConfigProvider = apiConfigProvider;
    assert activityInjectorProvider != null;
    this.activityInjectorProvider = activityInjectorProvider;
    assert adIdFetcherProvider != null;
    this.adIdFetcherProvider = adIdFetcherProvider;
  }

  @Override
  public void injectMembers(SettingsActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are filled in class order: BrideTiaActivity's, then NetworkActivity's, then
    // SettingsActivity's own adIdFetcher.
    BrideTiaActivity_MembersInjector.injectContext(instance, contextProvider);
    // injectTracker receives the AnalyticsTracker provider, and injectUtils receives the EventBus
    // provider.
    BrideTiaActivity_MembersInjector.injectTracker(instance, eventBusProvider);
    BrideTiaActivity_MembersInjector.injectUtils(instance, analyticsProvider);
    // injectApiService takes the TaskExecutor provider, injectSessionManager takes the ServerUrls
    // provider, and injectUserSession takes the UserSessionHolder provider.
    NetworkActivityMembersInjector.injectApiService(instance, networkConfigProvider);
    NetworkActivityMembersInjector.injectSessionManager(instance, apiConfigProvider);
    NetworkActivityMembersInjector.injectUserSession(instance, activityInjectorProvider);
    // Unlike the inherited fields, adIdFetcher is assigned here, with one get() call per
    // injection. SettingsActivity.onResume later uses this fetcher to start its lookup.
    instance.adIdFetcher = adIdFetcherProvider.get();
  }

  public static MembersInjector<SettingsActivity> create(
      Provider<Context> contextProvider,
      Provider<AnalyticsTracker> eventBusProvider,
      Provider<EventBus> analyticsProvider,
      Provider<TaskExecutor> networkConfigProvider,
      Provider<ServerUrls> apiConfigProvider,
      Provider<UserSessionHolder> activityInjectorProvider,
      Provider<AdvertisingIdFetcher> adIdFetcherProvider) {  
    // This static factory exists because the constructor is private. Each call yields a separate
    // injector holding the given providers.
    return new SettingsActivityMembersInjector(
        contextProvider, eventBusProvider, analyticsProvider, networkConfigProvider, apiConfigProvider, activityInjectorProvider, adIdFetcherProvider);
  }
}

/*
 * Dagger members injector that fills a VoucherPromotionTAndCsActivity's injected fields from seven
 * providers. The static create method builds it and only stores the providers. Each injectMembers
 * call passes six of them to the shared BrideTiaActivity and NetworkActivity injector helpers for
 * inherited fields. It then resolves the promotion loader provider into the activity's own field.
 */
package com.bridetia.app.promotions;

import android.content.Context;

import dagger.MembersInjector;
import javax.inject.Provider;
import com.bridetia.app.BrideTiaActivity_MembersInjector;
import com.bridetia.app.NetworkActivityMembersInjector;
import com.bridetia.app.UserSessionHolder;
import com.bridetia.data.net.ServerUrls;
import com.bridetia.data.net.TaskExecutor;
import com.bridetia.data.promotions.PromotionPreferencesLoader;
import com.bridetia.external.analytics.AnalyticsTracker;
import com.bridetia.util.bus.EventBus;

public final class VoucherPromotionTAndCsActivityMembersInjector implements MembersInjector<VoucherPromotionTAndCsActivity> {
  /**
   * No provider is resolved when the injector is built; each injectMembers call resolves them
   * again.
   */
  private final Provider<AnalyticsTracker> trackerProvider;
  private final Provider<Context> contextProvider;
  private final Provider<EventBus> eventBusProvider;
  private final Provider<UserSessionHolder> userSessionProvider;
  private final Provider<TaskExecutor> taskExecutorProvider;
  private final Provider<ServerUrls> serverUrlsProvider;
  private final Provider<PromotionPreferencesLoader> promotionLoaderProvider;

  private VoucherPromotionTAndCsActivityMembersInjector(
      Provider<Context> contextProvider,
      Provider<AnalyticsTracker> trackerProvider,
      Provider<EventBus> eventBusProvider,
      Provider<TaskExecutor> taskExecutorProvider,
      Provider<ServerUrls> serverUrlsProvider,
      Provider<UserSessionHolder> userSessionProvider,
      Provider<PromotionPreferencesLoader> promotionLoaderProvider) {
    // The asserts are checked only when assertions are enabled, so otherwise a null provider is
    // accepted.
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert trackerProvider != null;
    this.trackerProvider = trackerProvider;
    assert eventBusProvider != null;
    this.eventBusProvider = eventBusProvider;
    assert taskExecutorProvider != null;
    this.taskExecutorProvider = taskExecutorProvider;
    assert serverUrlsProvider != null;
    this.serverUrlsProvider = serverUrlsProvider;
    assert userSessionProvider != null;
    this.userSessionProvider = userSessionProvider;
    assert promotionLoaderProvider != null;
    this.promotionLoaderProvider = promotionLoaderProvider;
  }

  /**
   * Constructor and factory share this parameter order, which differs from the field order above.
   */
  public static MembersInjector<VoucherPromotionTAndCsActivity> create(
      Provider<Context> contextProvider,
      Provider<AnalyticsTracker> trackerProvider,
      Provider<EventBus> eventBusProvider,
      Provider<TaskExecutor> taskExecutorProvider,
      Provider<ServerUrls> serverUrlsProvider,
      Provider<UserSessionHolder> userSessionProvider,
      Provider<PromotionPreferencesLoader> promotionLoaderProvider) {
    return new VoucherPromotionTAndCsActivityMembersInjector(
        contextProvider,
        trackerProvider,
        eventBusProvider,
        taskExecutorProvider,
        serverUrlsProvider,
        userSessionProvider,
        promotionLoaderProvider);
  }

  @Override
  public void injectMembers(VoucherPromotionTAndCsActivity instance) {
    // The null check comes before any helper call, so a rejected call changes nothing.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Inherited fields are filled first, through helpers that take providers, not values.
    BrideTiaActivity_MembersInjector.injectContext(instance, contextProvider);
    BrideTiaActivity_MembersInjector.injectTracker(instance, trackerProvider);
    BrideTiaActivity_MembersInjector.injectUtils(instance, eventBusProvider);
    NetworkActivityMembersInjector.injectApiService(instance, taskExecutorProvider);
    NetworkActivityMembersInjector.injectSessionManager(instance, serverUrlsProvider);
    NetworkActivityMembersInjector.injectUserSession(instance, userSessionProvider);
    // The only field owned by this activity gets a freshly resolved value on each injection.
    instance.promotionLoader = promotionLoaderProvider.get();
  }
}

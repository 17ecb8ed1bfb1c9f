/*
 * Dagger members injector that fills a CampaignPromotionActivity's injected fields from nine
 * providers. The static create method is the only way to build it, and it stores the providers
 * without resolving them. Each injectMembers call first hands six providers to the shared
 * BrideTiaActivity and NetworkActivity injector helpers for the inherited fields. It then calls
 * get on the remaining three providers and assigns the results to the activity's own fields.
 */
package com.bridetia.app.promotions;

import android.content.Context;

import dagger.MembersInjector;
import javax.inject.Provider;
import com.bridetia.app.BrideTiaActivity_MembersInjector;
import com.bridetia.app.NetworkActivityMembersInjector;
import com.bridetia.app.UserSessionHolder;
import com.bridetia.app.favourites.FavouritesManager;
import com.bridetia.data.net.ServerUrls;
import com.bridetia.data.net.TaskExecutor;
import com.bridetia.data.promotions.Loadable;
import com.bridetia.data.search.HotelResultMapper;
import com.bridetia.external.analytics.AnalyticsTracker;
import com.bridetia.util.bus.EventBus;

public final class CampaignPromotionActivityMembersInjector implements MembersInjector<CampaignPromotionActivity> {
  /**
   * Provider fields are resolved only inside injectMembers, so each injection asks them afresh and
   * whether it gets a shared object depends on the provider's binding.
   */
  private final Provider<AnalyticsTracker> trackerProvider;
  private final Provider<Context> contextProvider;
  private final Provider<EventBus> eventBusProvider;
  private final Provider<UserSessionHolder> userSessionProvider;
  private final Provider<FavouritesManager> favouritesManagerProvider;
  private final Provider<TaskExecutor> loadTaskExecutorProvider;
  private final Provider<ServerUrls> serverUrlsProvider;
  private final Provider<HotelResultMapper> searchServiceProvider;
  private final Provider<Loadable> promotionServiceProvider;

  private CampaignPromotionActivityMembersInjector(
      Provider<Context> contextProvider,
      Provider<AnalyticsTracker> trackerProvider,
      Provider<EventBus> eventBusProvider,
      Provider<TaskExecutor> loadTaskExecutorProvider,
      Provider<ServerUrls> serverUrlsProvider,
      Provider<UserSessionHolder> userSessionProvider,
      Provider<FavouritesManager> favouritesManagerProvider,
      Provider<HotelResultMapper> searchServiceProvider,
      Provider<Loadable> promotionServiceProvider) {
    // Java asserts run only when assertions are enabled; with them off, a null provider is stored
    // here without complaint.
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert trackerProvider != null;
    this.trackerProvider = trackerProvider;
    assert eventBusProvider != null;
    this.eventBusProvider = eventBusProvider;
    assert loadTaskExecutorProvider != null;
    this.loadTaskExecutorProvider = loadTaskExecutorProvider;
    assert serverUrlsProvider != null;
    this.serverUrlsProvider = serverUrlsProvider;
    assert userSessionProvider != null;
    this.userSessionProvider = userSessionProvider;
    assert favouritesManagerProvider != null;
    this.favouritesManagerProvider = favouritesManagerProvider;
    assert searchServiceProvider != null;
    this.searchServiceProvider = searchServiceProvider;
    assert promotionServiceProvider != null;
    this.promotionServiceProvider = promotionServiceProvider;
  }

  /**
   * Parameter order here differs from the field declaration order; callers must follow this
   * signature, which the constructor mirrors.
   */
  public static MembersInjector<CampaignPromotionActivity> create(
      Provider<Context> contextProvider,
      Provider<AnalyticsTracker> trackerProvider,
      Provider<EventBus> eventBusProvider,
      Provider<TaskExecutor> loadTaskExecutorProvider,
      Provider<ServerUrls> serverUrlsProvider,
      Provider<UserSessionHolder> userSessionProvider,
      Provider<FavouritesManager> favouritesManagerProvider,
      Provider<HotelResultMapper> searchServiceProvider,
      Provider<Loadable> promotionServiceProvider) {
    return new CampaignPromotionActivityMembersInjector(
        contextProvider,
        trackerProvider,
        eventBusProvider,
        loadTaskExecutorProvider,
        serverUrlsProvider,
        userSessionProvider,
        favouritesManagerProvider,
        searchServiceProvider,
        promotionServiceProvider);
  }

  @Override
  public void injectMembers(CampaignPromotionActivity instance) {
    // Rejecting null before any helper runs means a failed call leaves no half-injected instance.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Inherited fields are filled first, through static helpers that receive the provider itself
    // rather than a resolved value.
    BrideTiaActivity_MembersInjector.injectContext(instance, contextProvider);
    BrideTiaActivity_MembersInjector.injectTracker(instance, trackerProvider);
    BrideTiaActivity_MembersInjector.injectUtils(instance, eventBusProvider);
    NetworkActivityMembersInjector.injectApiService(instance, loadTaskExecutorProvider);
    NetworkActivityMembersInjector.injectSessionManager(instance, serverUrlsProvider);
    NetworkActivityMembersInjector.injectUserSession(instance, userSessionProvider);
    // Only these three fields belong to the activity itself and are assigned directly, one get per
    // injection.
    instance.favourites = favouritesManagerProvider.get();
    instance.searchService = searchServiceProvider.get();
    instance.promotionService = promotionServiceProvider.get();
  }
}

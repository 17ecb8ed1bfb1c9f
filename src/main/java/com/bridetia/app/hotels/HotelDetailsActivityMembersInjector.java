/*
 * Fills the injectable fields of a HotelDetailsActivity from twelve Dagger providers. The first
 * six go through the shared BrideTiaActivity and NetworkActivity injector helpers, which receive
 * the Provider objects themselves. The last six are resolved here with get() and assigned straight
 * to activity fields. Instances come only from create, since the constructor is private, and one
 * injector can serve any number of activities; each injectMembers call asks its providers again,
 * so whether activities share an object depends on each provider's scope.
 */
package com.bridetia.app.hotels;

import android.content.Context;

import com.bridetia.app.BrideTiaActivity_MembersInjector;
import com.bridetia.app.NetworkActivityMembersInjector;
import com.bridetia.app.UserSessionHolder;
import com.bridetia.app.favourites.FavouritesManager;
import com.bridetia.app.search.criteria.SearchCriteriaContract.Presenter;
import com.bridetia.app.search.criteria.SearchCriteriaModel;
import com.bridetia.data.net.ServerUrls;
import com.bridetia.data.net.TaskExecutor;
import com.bridetia.data.promotions.Loadable;
import com.bridetia.data.rooms.RoomsModule;
import com.bridetia.data.settings.AppSettings;
import com.bridetia.external.analytics.AnalyticsTracker;
import com.bridetia.util.bus.EventBus;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class HotelDetailsActivityMembersInjector implements MembersInjector<HotelDetailsActivity>
{
  /**
   * Providers are stored instead of resolved values so that every injectMembers call resolves them
   * anew; each field name matches the activity member it fills.
   */
  private final Provider<Context> contextProvider;

  private final Provider<AnalyticsTracker> externalProvider;

  private final Provider<EventBus> utilsProvider;

  private final Provider<TaskExecutor> apiServiceProvider;

  private final Provider<ServerUrls> sessionManagerProvider;

  private final Provider<UserSessionHolder> userSessionProvider;

  private final Provider<FavouritesManager> favouritesManagerProvider;

  private final Provider<SearchCriteriaModel> searchCriteriaManagerProvider;

  private final Provider<Presenter> criteriaControllerProvider;

  private final Provider<AppSettings> settingsStoreProvider;

  private final Provider<RoomsModule> ratesRepositoryProvider;

  private final Provider<Loadable> promotionsRepositoryProvider;

  @Override
  public void injectMembers(HotelDetailsActivity instance)
  {
    // A null target fails with NullPointerException before any provider is touched.
    if (instance == null)
    {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Superclass members come first, BrideTiaActivity's and then NetworkActivity's, before this
    // class's own fields; the helpers are handed Provider objects rather than values.
    BrideTiaActivity_MembersInjector.injectContext(instance, contextProvider);
    BrideTiaActivity_MembersInjector.injectTracker(instance, externalProvider);
    BrideTiaActivity_MembersInjector.injectUtils(instance, utilsProvider);
    NetworkActivityMembersInjector.injectApiService(instance, apiServiceProvider);
    NetworkActivityMembersInjector.injectSessionManager(instance, sessionManagerProvider);
    NetworkActivityMembersInjector.injectUserSession(instance, userSessionProvider);
    // These six fields are written directly, so they must stay visible to this package in
    // HotelDetailsActivity; each get() here runs once per injected activity.
    instance.favouritesManager = favouritesManagerProvider.get();
    instance.searchCriteriaManager = searchCriteriaManagerProvider.get();
    instance.criteriaController = criteriaControllerProvider.get();
    instance.settingsStore = settingsStoreProvider.get();
    instance.ratesRepository = ratesRepositoryProvider.get();
    instance.promotionsRepository = promotionsRepositoryProvider.get();
  }

  /**
   * Private, so instances come only from create; the parameter order must match create and the
   * order in which fields are listed.
   */
  private HotelDetailsActivityMembersInjector(Provider<Context> contextProvider,
      Provider<AnalyticsTracker> externalProvider,
      Provider<EventBus> utilsProvider,
      Provider<TaskExecutor> apiServiceProvider,
      Provider<ServerUrls> sessionManagerProvider,
      Provider<UserSessionHolder> userSessionProvider,
      Provider<FavouritesManager> favouritesManagerProvider,
      Provider<SearchCriteriaModel> searchCriteriaManagerProvider,
      Provider<Presenter> criteriaControllerProvider,
      Provider<AppSettings> settingsStoreProvider,
      Provider<RoomsModule> ratesRepositoryProvider,
      Provider<Loadable> promotionsRepositoryProvider)
  {
    // These checks run only when Java assertions are enabled at runtime. Otherwise a null provider
    // is stored, and for the last six fields it first fails when injectMembers calls get() on it.
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert externalProvider != null;
    this.externalProvider = externalProvider;
    assert utilsProvider != null;
    this.utilsProvider = utilsProvider;
    assert apiServiceProvider != null;
    this.apiServiceProvider = apiServiceProvider;
    assert sessionManagerProvider != null;
    this.sessionManagerProvider = sessionManagerProvider;
    assert userSessionProvider != null;
    this.userSessionProvider = userSessionProvider;
    assert favouritesManagerProvider != null;
    this.favouritesManagerProvider = favouritesManagerProvider;
    assert searchCriteriaManagerProvider != null;
    this.searchCriteriaManagerProvider = searchCriteriaManagerProvider;
    assert criteriaControllerProvider != null;
    this.criteriaControllerProvider = criteriaControllerProvider;
    assert settingsStoreProvider != null;
    this.settingsStoreProvider = settingsStoreProvider;
    assert ratesRepositoryProvider != null;
    this.ratesRepositoryProvider = ratesRepositoryProvider;
    assert promotionsRepositoryProvider != null;
    this.promotionsRepositoryProvider = promotionsRepositoryProvider;
  }

  /**
   * Static factory and the only way to build this injector. All twelve parameters have different
   * Provider type arguments, so a swapped pair does not compile, but any reordering must be
   * mirrored in the constructor.
   */
  public static MembersInjector<HotelDetailsActivity> create(Provider<Context> contextProvider,
      Provider<AnalyticsTracker> externalProvider,
      Provider<EventBus> utilsProvider,
      Provider<TaskExecutor> apiServiceProvider,
      Provider<ServerUrls> sessionManagerProvider,
      Provider<UserSessionHolder> userSessionProvider,
      Provider<FavouritesManager> favouritesManagerProvider,
      Provider<SearchCriteriaModel> searchCriteriaManagerProvider,
      Provider<Presenter> criteriaControllerProvider,
      Provider<AppSettings> settingsStoreProvider,
      Provider<RoomsModule> ratesRepositoryProvider,
      Provider<Loadable> promotionsRepositoryProvider)
  {
    return new HotelDetailsActivityMembersInjector(contextProvider, externalProvider, utilsProvider,
        apiServiceProvider, sessionManagerProvider, userSessionProvider, favouritesManagerProvider,
        searchCriteriaManagerProvider, criteriaControllerProvider, settingsStoreProvider, ratesRepositoryProvider,
        promotionsRepositoryProvider);
  }
}

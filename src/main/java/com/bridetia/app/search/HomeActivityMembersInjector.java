/*
 * Copies dependencies into a HomeActivity from twelve providers held by one injector built through
 * create. injectMembers first hands six of them to the static inject helpers of
 * BrideTiaActivity_MembersInjector and NetworkActivityMembersInjector. It then assigns the
 * remaining six directly to HomeActivity's own fields. The providers are stored once at
 * construction and asked for values only when injectMembers runs, so the same injector can fill
 * any number of activities. The activity must be non-null, and base-class members are filled
 * before HomeActivity's own fields.
 */
package com.bridetia.app.search;

import android.content.Context;

import com.bridetia.app.BrideTiaActivity_MembersInjector;
import com.bridetia.app.NetworkActivityMembersInjector;
import com.bridetia.app.UserSessionHolder;
import com.bridetia.app.favourites.FavouritesManager;
import com.bridetia.app.search.criteria.SearchCriteriaContract;
import com.bridetia.app.search.criteria.SearchCriteriaModel;
import com.bridetia.data.net.ServerUrls;
import com.bridetia.data.net.TaskExecutor;
import com.bridetia.data.search.HotelResultMapper;
import com.bridetia.domain.promotion.PromotionManager;
import com.bridetia.external.analytics.AnalyticsTracker;
import com.bridetia.external.analytics2.ApplicationMonitor;
import com.bridetia.util.bus.EventBus;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class HomeActivityMembersInjector implements MembersInjector<HomeActivity> {
  /**
   * Each field keeps a provider rather than an instance; values are pulled from it only inside
   * injectMembers, so whether instances are shared or fresh depends on how each provider is bound.
   */
  private final Provider<Context> contextProvider;
  private final Provider<AnalyticsTracker> trackerProvider;
  private final Provider<EventBus> utilProvider;
  private final Provider<TaskExecutor> netProvider;
  private final Provider<ServerUrls> netClientProvider;
  private final Provider<UserSessionHolder> appProvider;
  private final Provider<FavouritesManager> favouritesProvider;
  private final Provider<SearchCriteriaModel> criteriaProvider;
  private final Provider<SearchCriteriaContract.Presenter> criteriaEditorProvider;
  private final Provider<HotelResultMapper> searchServiceProvider;
  private final Provider<PromotionManager> domainProvider;
  private final Provider<ApplicationMonitor> externalProvider;

  /**
   * Private so that create is the only way to build an injector; the parameter order here is the
   * order create passes them in.
   */
  private HomeActivityMembersInjector(Provider<Context> contextProvider,
      Provider<AnalyticsTracker> trackerProvider,
      Provider<EventBus> utilProvider,
      Provider<TaskExecutor> netProvider,
      Provider<ServerUrls> netClientProvider,
      Provider<UserSessionHolder> appProvider,
      Provider<FavouritesManager> favouritesProvider,
      Provider<SearchCriteriaModel> criteriaProvider,
      Provider<SearchCriteriaContract.Presenter> criteriaEditorProvider,
      Provider<HotelResultMapper> searchServiceProvider,
      Provider<PromotionManager> domainProvider,
      Provider<ApplicationMonitor> externalProvider) {
    // These asserts only run when the JVM has assertions enabled; otherwise a null provider is
    // stored as-is and the constructor completes.
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert trackerProvider != null;
    this.trackerProvider = trackerProvider;
    assert utilProvider != null;
    this.utilProvider = utilProvider;
    assert netProvider != null;
    this.netProvider = netProvider;
    assert netClientProvider != null;
    this.netClientProvider = netClientProvider;
    assert appProvider != null;
    this.appProvider = appProvider;
    assert favouritesProvider != null;
    this.favouritesProvider = favouritesProvider;
    assert criteriaProvider != null;
    this.criteriaProvider = criteriaProvider;
    assert criteriaEditorProvider != null;
    this.criteriaEditorProvider = criteriaEditorProvider;
    assert searchServiceProvider != null;
    this.searchServiceProvider = searchServiceProvider;
    assert domainProvider != null;
    this.domainProvider = domainProvider;
    assert externalProvider != null;
    this.externalProvider = externalProvider;
  }

  @Override
  public final void injectMembers(HomeActivity instance) {
    // A null activity fails at once with a descriptive NullPointerException instead of failing
    // inside one of the helper calls below.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The first six providers go to static helpers of the base-class injectors, which own the
    // fields declared on the activity's superclasses; these run before the subclass fields are
    // set.
    BrideTiaActivity_MembersInjector.injectContext(instance, contextProvider);
    BrideTiaActivity_MembersInjector.injectTracker(instance, trackerProvider);
    BrideTiaActivity_MembersInjector.injectUtils(instance, utilProvider);
    NetworkActivityMembersInjector.injectApiService(instance, netProvider);
    NetworkActivityMembersInjector.injectSessionManager(instance, netClientProvider);
    NetworkActivityMembersInjector.injectUserSession(instance, appProvider);
    // get() is called on every injectMembers call, so injecting the same activity twice reassigns
    // each of these fields with whatever the provider returns at that time.
    instance.favouritesManager = favouritesProvider.get();
    instance.criteriaManager = criteriaProvider.get();
    instance.stayPicker = criteriaEditorProvider.get();
    instance.searchService = searchServiceProvider.get();
    instance.promotionsRepository = domainProvider.get();
    instance.requestQueue = externalProvider.get();
  }

  /**
   * Factory that forwards the twelve providers unchanged, in the same order, to the private
   * constructor.
   */
  public static MembersInjector<HomeActivity> create(
      Provider<Context> contextProvider,
      Provider<AnalyticsTracker> trackerProvider,
      Provider<EventBus> utilProvider,
      Provider<TaskExecutor> netProvider,
      Provider<ServerUrls> netClientProvider,
      Provider<UserSessionHolder> appProvider,
      Provider<FavouritesManager> favouritesProvider,
      Provider<SearchCriteriaModel> criteriaProvider,
      Provider<SearchCriteriaContract.Presenter> criteriaEditorProvider,
      Provider<HotelResultMapper> searchServiceProvider,
      Provider<PromotionManager> domainProvider,
      Provider<ApplicationMonitor> externalProvider) {
    return new HomeActivityMembersInjector(
        contextProvider, trackerProvider, utilProvider, netProvider, netClientProvider, appProvider, favouritesProvider, criteriaProvider, criteriaEditorProvider, searchServiceProvider, domainProvider, externalProvider);
  }
}

/*
 * Members injector for the favourites activity. It fills the fields inherited from the base
 * activity classes through their static helpers, then assigns a presenter taken from its provider.
 * Providers are queried at injection time, so whether the activity gets a shared or a fresh
 * presenter depends on the provider's binding. Instances come only from create, which passes the
 * seven providers to the private constructor.
 */
package com.bridetia.app.favourites.list;

import android.content.Context;

import com.bridetia.app.BrideTiaActivity_MembersInjector;
import com.bridetia.app.NetworkActivityMembersInjector;
import com.bridetia.app.UserSessionHolder;
import com.bridetia.data.net.ServerUrls;
import com.bridetia.data.net.TaskExecutor;
import com.bridetia.external.analytics.AnalyticsTracker;
import com.bridetia.util.bus.EventBus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FavouritesListActivityMembersInjector implements MembersInjector<FavouritesListActivity> {
  private final Provider<Context> contextProvider;

  private final Provider<AnalyticsTracker> trackerProvider;

  private final Provider<EventBus> eventBusProvider;

  private final Provider<TaskExecutor> networkProvider;

  private final Provider<ServerUrls> apiProvider;

  private final Provider<UserSessionHolder> appStateProvider;

  /**
   * Queried once per injection; the result goes straight into the activity's presenter field.
   */
  private final Provider<FavouritesContract.Presenter> presenterProvider;

  /**
   * Rejects a null target, then fills the inherited base class fields before this class's own
   * presenter field.
   */
  @Override
  public void injectMembers(FavouritesListActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BrideTiaActivity_MembersInjector.injectContext(instance, contextProvider);
    BrideTiaActivity_MembersInjector.injectTracker(instance, trackerProvider);
    BrideTiaActivity_MembersInjector.injectUtils(instance, eventBusProvider);
    NetworkActivityMembersInjector.injectApiService(instance, networkProvider);
    NetworkActivityMembersInjector.injectSessionManager(instance, apiProvider);
    NetworkActivityMembersInjector.injectUserSession(instance, appStateProvider);
  instance.presenter = presenterProvider.get();
  }

  /**
   * The non-null checks are assert statements, so they run only when Java assertions are enabled.
   */
  private FavouritesListActivityMembersInjector(Provider<Context> contextProvider, Provider<AnalyticsTracker> trackerProvider, Provider<EventBus> eventBusProvider, Provider<TaskExecutor> networkProvider, Provider<ServerUrls> apiProvider, Provider<UserSessionHolder> appStateProvider, Provider<FavouritesContract.Presenter> presenterProvider) {  
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert trackerProvider != null;
    this.trackerProvider = trackerProvider;
    assert eventBusProvider != null;
    this.eventBusProvider = eventBusProvider;
    assert networkProvider != null;
    this.networkProvider = networkProvider;
    assert apiProvider != null;
    this.apiProvider = apiProvider;
    assert appStateProvider != null;
    this.appStateProvider = appStateProvider;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  /**
   * Public entry point; the providers are passed to the constructor in the same order.
   */
  public static MembersInjector<FavouritesListActivity> create(Provider<Context> contextProvider, Provider<AnalyticsTracker> trackerProvider, Provider<EventBus> eventBusProvider, Provider<TaskExecutor> networkProvider, Provider<ServerUrls> apiProvider, Provider<UserSessionHolder> appStateProvider, Provider<FavouritesContract.Presenter> presenterProvider) {  
      return new FavouritesListActivityMembersInjector(contextProvider, trackerProvider, eventBusProvider, networkProvider, apiProvider, appStateProvider, presenterProvider);
  }
}

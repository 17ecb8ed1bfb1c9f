/*
 * Injects StayDatesActivity by keeping six providers from construction and passing each provider
 * itself, not a value from it, to a static inject method. The three BrideTiaActivity helpers run
 * first, then the three network ones.
 */
package com.bridetia.app.search.criteria;

import android.content.Context;

import dagger.MembersInjector;
import javax.inject.Provider;
import com.bridetia.app.BrideTiaActivity_MembersInjector;
import com.bridetia.app.NetworkActivityMembersInjector;
import com.bridetia.app.UserSessionHolder;
import com.bridetia.data.net.ServerUrls;
import com.bridetia.data.net.TaskExecutor;
import com.bridetia.external.analytics.AnalyticsTracker;
import com.bridetia.util.bus.EventBus;

/**
 * Fills StayDatesActivity's fields only through the static helpers of
 * BrideTiaActivity_MembersInjector and NetworkActivityMembersInjector. It injects nothing of its
 * own.
 */
public final class StayDatesActivity_MembersInjector implements MembersInjector<StayDatesActivity>  {
  /**
   * Field names do not match the injected types. externalProvider supplies the AnalyticsTracker,
   * utilProvider the EventBus, netServiceProvider the TaskExecutor, netClientProvider the
   * ServerUrls and appProvider the UserSessionHolder.
   */
  private final Provider<Context> contextProvider;

  private final Provider<AnalyticsTracker> externalProvider;

  private final Provider<EventBus> utilProvider;

  private final Provider<TaskExecutor> netServiceProvider;

  private final Provider<ServerUrls> netClientProvider;

  private final Provider<UserSessionHolder> appProvider;

  @Override
  public final void injectMembers(StayDatesActivity instance) {
    // A null target fails here, before any helper is reached.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }


    // Calls follow the constructor's argument order: context, tracker, utils, then API service,
    // session manager and user session.
    BrideTiaActivity_MembersInjector.injectContext(instance, contextProvider);

    BrideTiaActivity_MembersInjector.injectTracker(instance, externalProvider);

    BrideTiaActivity_MembersInjector.injectUtils(instance, utilProvider);

    // The TaskExecutor provider is what injectApiService receives.
    NetworkActivityMembersInjector.injectApiService(instance, netServiceProvider);

    // ServerUrls is what injectSessionManager receives.
    NetworkActivityMembersInjector.injectSessionManager(instance, netClientProvider);
    NetworkActivityMembersInjector.injectUserSession(instance, appProvider);
  }

  /**
   * Each assert fires only when assertions are enabled; otherwise a null provider is stored
   * without complaint.
   */
  private StayDatesActivity_MembersInjector(Provider<Context> contextProvider, Provider<AnalyticsTracker> externalProvider, Provider<EventBus> utilProvider, Provider<TaskExecutor> netServiceProvider, Provider<ServerUrls> netClientProvider, Provider<UserSessionHolder> appProvider) {  
    assert contextProvider != null;
    this.contextProvider = contextProvider;

    assert externalProvider != null;
    this.externalProvider = externalProvider;

    assert utilProvider != null;
    this.utilProvider = utilProvider;

    assert netServiceProvider != null;
    this.netServiceProvider = netServiceProvider;

    assert netClientProvider != null;
    this.netClientProvider = netClientProvider;

    assert appProvider != null;
    this.appProvider = appProvider;
  }

  /**
   * Public entry point, since the constructor is private. The arguments pass through in the same
   * order, so each provider reaches its matching field.
   */
  public static MembersInjector<StayDatesActivity> create(Provider<Context> contextProvider, Provider<AnalyticsTracker> externalProvider, Provider<EventBus> utilProvider, Provider<TaskExecutor> netServiceProvider, Provider<ServerUrls> netClientProvider, Provider<UserSessionHolder> appProvider) {  
      return new StayDatesActivity_MembersInjector(contextProvider, externalProvider, utilProvider, netServiceProvider, netClientProvider, appProvider);
  }
}

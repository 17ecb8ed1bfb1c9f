package com.bridetia.app.booking;

import android.content.Context;

import com.bridetia.app.BrideTiaActivity_MembersInjector;
import com.bridetia.app.NetworkActivityMembersInjector;
import com.bridetia.app.UserSessionHolder;
import com.bridetia.data.net.ServerUrls;
import com.bridetia.data.net.TaskExecutor;
import com.bridetia.external.analytics.AnalyticsTracker;
import com.bridetia.util.bus.EventBus;

/**
 * Sets the injected fields of a BookingErrorActivity from six providers. Unlike the confirmation
 * injector, it sets only inherited members and no fields of its own.
 */
public final class BookingErrorActivityMembersInjector implements b.a_2<com.bridetia.app.booking.BookingErrorActivity> {
  private final c.a.a_2<Context> contextProvider;
  private final c.a.a_2<AnalyticsTracker> externalProvider;
  private final c.a.a_2<EventBus> schedulerProvider;
  private final c.a.a_2<TaskExecutor> apiServiceProvider;
  private final c.a.a_2<ServerUrls> requestProvider;
  private final c.a.a_2<UserSessionHolder> appProvider;

  @Override
  public void a(com.bridetia.app.booking.BookingErrorActivity instance) {
    // A null activity throws NullPointerException before any field is set.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Same order as the other activity injectors: base activity fields first, then network ones.
    BrideTiaActivity_MembersInjector.injectContext(instance, contextProvider);
    BrideTiaActivity_MembersInjector.injectTracker(instance, externalProvider);
    BrideTiaActivity_MembersInjector.injectUtils(instance, schedulerProvider);
    NetworkActivityMembersInjector.injectApiService(instance, apiServiceProvider);
    NetworkActivityMembersInjector.injectSessionManager(instance, requestProvider);
    NetworkActivityMembersInjector.injectUserSession(instance, appProvider);
  }

  /**
   * Private, so instances come only from create. The null checks are asserts and only run when
   * assertions are enabled.
   */
  private BookingErrorActivityMembersInjector(c.a.a_2<Context> contextProvider, c.a.a_2<AnalyticsTracker> externalProvider, c.a.a_2<EventBus> schedulerProvider, c.a.a_2<TaskExecutor> apiServiceProvider, c.a.a_2<ServerUrls> requestProvider, c.a.a_2<UserSessionHolder> appProvider) {  
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert externalProvider != null;
    this.externalProvider = externalProvider;
    assert schedulerProvider != null;
    this.schedulerProvider = schedulerProvider;
    assert apiServiceProvider != null;
    this.apiServiceProvider = apiServiceProvider;
    assert requestProvider != null;
    this.requestProvider = requestProvider;
    assert appProvider != null;
    this.appProvider = appProvider;
  }

  public static b.a_2<com.bridetia.app.booking.BookingErrorActivity> create(c.a.a_2<Context> contextProvider, c.a.a_2<AnalyticsTracker> externalProvider, c.a.a_2<EventBus> schedulerProvider, c.a.a_2<TaskExecutor> apiServiceProvider, c.a.a_2<ServerUrls> requestProvider, c.a.a_2<UserSessionHolder> appProvider) {  
      return new BookingErrorActivityMembersInjector(contextProvider, externalProvider, schedulerProvider, apiServiceProvider, requestProvider, appProvider);
  }
}

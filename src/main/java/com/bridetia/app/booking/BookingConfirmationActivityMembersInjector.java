package com.bridetia.app.booking;

import android.content.Context;

import com.bridetia.app.BrideTiaActivity_MembersInjector;
import com.bridetia.app.NetworkActivityMembersInjector;
import com.bridetia.app.UserSessionHolder;
import com.bridetia.data.net.ServerUrls;
import com.bridetia.data.net.TaskExecutor;
import com.bridetia.data.settings.AppSettings;
import com.bridetia.external.analytics.AnalyticsTracker;
import com.bridetia.external.intilery.IntileryModule;
import com.bridetia.util.bus.EventBus;

/**
 * Sets the injected fields of a BookingConfirmationActivity from eight providers held since
 * construction.
 */
public final class BookingConfirmationActivityMembersInjector implements b.a_2<com.bridetia.app.booking.BookingConfirmationActivity> {
  private final c.a.a_2<Context> contextProvider;
  private final c.a.a_2<AnalyticsTracker> externalProvider;
  private final c.a.a_2<EventBus> schedulerProvider;
  private final c.a.a_2<TaskExecutor> apiServiceProvider;
  private final c.a.a_2<ServerUrls> requestProvider;
  private final c.a.a_2<UserSessionHolder> appProvider;
  private final c.a.a_2<IntileryModule> marketingProvider;
  private final c.a.a_2<AppSettings> sessionProvider;

  @Override
  public void a(com.bridetia.app.booking.BookingConfirmationActivity instance) {
    // A null activity throws NullPointerException before any field is set.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Inherited members are set first, through the parent activity injectors: base activity
    // fields, then network ones. The two fields declared on this activity come last.
    BrideTiaActivity_MembersInjector.injectContext(instance, contextProvider);
    BrideTiaActivity_MembersInjector.injectTracker(instance, externalProvider);
    BrideTiaActivity_MembersInjector.injectUtils(instance, schedulerProvider);
    NetworkActivityMembersInjector.injectApiService(instance, apiServiceProvider);
    NetworkActivityMembersInjector.injectSessionManager(instance, requestProvider);
    NetworkActivityMembersInjector.injectUserSession(instance, appProvider);
    // Each of these two is read through its provider's a() on every injection call.
    instance.intileryClient = marketingProvider.a();
    instance.settingsStore = sessionProvider.a();
  }

  /**
   * Private, so create is the only way to build one.
   */
  private BookingConfirmationActivityMembersInjector(c.a.a_2<Context> contextProvider, c.a.a_2<AnalyticsTracker> externalProvider, c.a.a_2<EventBus> schedulerProvider, c.a.a_2<TaskExecutor> apiServiceProvider, c.a.a_2<ServerUrls> requestProvider, c.a.a_2<UserSessionHolder> appProvider, c.a.a_2<IntileryModule> marketingProvider, c.a.a_2<AppSettings> sessionProvider) {  
    // The null checks are asserts and only run when assertions are enabled. Otherwise a null
    // provider is stored as given.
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
    assert marketingProvider != null;
    this.marketingProvider = marketingProvider;
    assert sessionProvider != null;
    this.sessionProvider = sessionProvider;
  }

  /**
   * Factory that takes the providers in the same order as the constructor's parameters.
   */
  public static b.a_2<com.bridetia.app.booking.BookingConfirmationActivity> create(c.a.a_2<Context> contextProvider, c.a.a_2<AnalyticsTracker> externalProvider, c.a.a_2<EventBus> schedulerProvider, c.a.a_2<TaskExecutor> apiServiceProvider, c.a.a_2<ServerUrls> requestProvider, c.a.a_2<UserSessionHolder> appProvider, c.a.a_2<IntileryModule> marketingProvider, c.a.a_2<AppSettings> sessionProvider) {  
      return new BookingConfirmationActivityMembersInjector(contextProvider, externalProvider, schedulerProvider, apiServiceProvider, requestProvider, appProvider, marketingProvider, sessionProvider);
  }
}

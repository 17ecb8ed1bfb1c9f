/*
 * Injects a BookingConfirmationActivity's dependencies from eight providers captured when the
 * injector is built. Because the constructor is private, instances come only from the static
 * create factory, which passes the providers through unchanged. injectMembers hands the first six
 * providers to the shared static injectors of BrideTiaActivity_MembersInjector and
 * NetworkActivityMembersInjector. It then resolves the last two itself and writes them into the
 * activity's intileryClient and settingsStore fields.
 */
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

public final class BookingConfirmationActivityMembersInjector implements dagger.MembersInjector<com.bridetia.app.booking.BookingConfirmationActivity> {
  /**
   * Providers are paired with their targets by type, not by field name: for example,
   * schedulerProvider supplies the EventBus passed to injectUtils, and requestProvider supplies
   * the ServerUrls passed to injectSessionManager.
   */
  private final javax.inject.Provider<Context> contextProvider;
  private final javax.inject.Provider<AnalyticsTracker> externalProvider;
  private final javax.inject.Provider<EventBus> schedulerProvider;
  private final javax.inject.Provider<TaskExecutor> apiServiceProvider;
  private final javax.inject.Provider<ServerUrls> requestProvider;
  private final javax.inject.Provider<UserSessionHolder> appProvider;
  private final javax.inject.Provider<IntileryModule> marketingProvider;
  private final javax.inject.Provider<AppSettings> sessionProvider;

  @Override
  public void injectMembers(com.bridetia.app.booking.BookingConfirmationActivity instance) {
    // A null instance is rejected before any field is touched, so no activity is ever left partly
    // injected by this method.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base activity members go first, then the network activity members, then this activity's own
    // fields. The first six are passed on as providers and are resolved inside those helpers.
    BrideTiaActivity_MembersInjector.injectContext(instance, contextProvider);
    BrideTiaActivity_MembersInjector.injectTracker(instance, externalProvider);
    BrideTiaActivity_MembersInjector.injectUtils(instance, schedulerProvider);
    NetworkActivityMembersInjector.injectApiService(instance, apiServiceProvider);
    NetworkActivityMembersInjector.injectSessionManager(instance, requestProvider);
    NetworkActivityMembersInjector.injectUserSession(instance, appProvider);
    // get() is called on every injection, so each injected activity receives whatever instance the
    // provider returns at that moment.
    instance.intileryClient = marketingProvider.get();
    instance.settingsStore = sessionProvider.get();
  }

  private BookingConfirmationActivityMembersInjector(javax.inject.Provider<Context> contextProvider, javax.inject.Provider<AnalyticsTracker> externalProvider, javax.inject.Provider<EventBus> schedulerProvider, javax.inject.Provider<TaskExecutor> apiServiceProvider, javax.inject.Provider<ServerUrls> requestProvider, javax.inject.Provider<UserSessionHolder> appProvider, javax.inject.Provider<IntileryModule> marketingProvider, javax.inject.Provider<AppSettings> sessionProvider) {  
    // These asserts run only when Java assertions are enabled. Otherwise a null provider is stored
    // and only fails later, when injectMembers uses it.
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
   * The single public way to obtain this injector. The argument order must match the
   * constructor's, since every parameter is a provider of a different type.
   */
  public static dagger.MembersInjector<com.bridetia.app.booking.BookingConfirmationActivity> create(javax.inject.Provider<Context> contextProvider, javax.inject.Provider<AnalyticsTracker> externalProvider, javax.inject.Provider<EventBus> schedulerProvider, javax.inject.Provider<TaskExecutor> apiServiceProvider, javax.inject.Provider<ServerUrls> requestProvider, javax.inject.Provider<UserSessionHolder> appProvider, javax.inject.Provider<IntileryModule> marketingProvider, javax.inject.Provider<AppSettings> sessionProvider) {  
      return new BookingConfirmationActivityMembersInjector(contextProvider, externalProvider, schedulerProvider, apiServiceProvider, requestProvider, appProvider, marketingProvider, sessionProvider);
  }
}

/*
 * Injects a BookingErrorActivity's dependencies from six providers captured at construction.
 * Instances come only from the static create factory, because the constructor is private.
 * injectMembers resolves none of the providers itself: it hands them to the shared static
 * injectors for base activity members and network activity members. The activity gets no fields of
 * its own here.
 */
package com.bridetia.app.booking;

import android.content.Context;

import com.bridetia.app.BrideTiaActivity_MembersInjector;
import com.bridetia.app.NetworkActivityMembersInjector;
import com.bridetia.app.UserSessionHolder;
import com.bridetia.data.net.ServerUrls;
import com.bridetia.data.net.TaskExecutor;
import com.bridetia.external.analytics.AnalyticsTracker;
import com.bridetia.util.bus.EventBus;

public final class BookingErrorActivityMembersInjector implements dagger.MembersInjector<com.bridetia.app.booking.BookingErrorActivity> {
  private final javax.inject.Provider<Context> contextProvider;
  private final javax.inject.Provider<AnalyticsTracker> externalProvider;
  private final javax.inject.Provider<EventBus> schedulerProvider;
  private final javax.inject.Provider<TaskExecutor> apiServiceProvider;
  private final javax.inject.Provider<ServerUrls> requestProvider;
  private final javax.inject.Provider<UserSessionHolder> appProvider;

  @Override
  public void injectMembers(com.bridetia.app.booking.BookingErrorActivity instance) {
    // A null instance is rejected before any helper runs, so no activity is left partly injected
    // by this method.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base activity members (context, tracker, event bus) are injected before the network members
    // (task executor, server urls, user session holder); each helper receives the provider rather
    // than a resolved value.
    BrideTiaActivity_MembersInjector.injectContext(instance, contextProvider);
    BrideTiaActivity_MembersInjector.injectTracker(instance, externalProvider);
    BrideTiaActivity_MembersInjector.injectUtils(instance, schedulerProvider);
    NetworkActivityMembersInjector.injectApiService(instance, apiServiceProvider);
    NetworkActivityMembersInjector.injectSessionManager(instance, requestProvider);
    NetworkActivityMembersInjector.injectUserSession(instance, appProvider);
  }

  private BookingErrorActivityMembersInjector(javax.inject.Provider<Context> contextProvider, javax.inject.Provider<AnalyticsTracker> externalProvider, javax.inject.Provider<EventBus> schedulerProvider, javax.inject.Provider<TaskExecutor> apiServiceProvider, javax.inject.Provider<ServerUrls> requestProvider, javax.inject.Provider<UserSessionHolder> appProvider) {  
    // These asserts run only when Java assertions are enabled; with them off, a null provider is
    // stored and fails only when injectMembers uses it.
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

  /**
   * The only public way to build this injector; the argument order must match the constructor's
   * six providers.
   */
  public static dagger.MembersInjector<com.bridetia.app.booking.BookingErrorActivity> create(javax.inject.Provider<Context> contextProvider, javax.inject.Provider<AnalyticsTracker> externalProvider, javax.inject.Provider<EventBus> schedulerProvider, javax.inject.Provider<TaskExecutor> apiServiceProvider, javax.inject.Provider<ServerUrls> requestProvider, javax.inject.Provider<UserSessionHolder> appProvider) {  
      return new BookingErrorActivityMembersInjector(contextProvider, externalProvider, schedulerProvider, apiServiceProvider, requestProvider, appProvider);
  }
}

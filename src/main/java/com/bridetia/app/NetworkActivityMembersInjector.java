/*
 * Fills six fields of a NetworkActivity, each from one provider's get, at the moment injectMembers
 * runs. Several field names differ from their provider names: networkClient receives the
 * TaskExecutor, dataService the ServerUrls, and syncer the UserSessionHolder. Three static helpers
 * each set one of those fields on their own. The constructor is public and does no null checks, so
 * a null provider fails only when injection reaches it.
 */
package com.bridetia.app;

import android.content.Context;

import dagger.MembersInjector;
import javax.inject.Provider;
import com.bridetia.data.net.ServerUrls;
import com.bridetia.data.net.TaskExecutor;
import com.bridetia.external.analytics.AnalyticsTracker;
import com.bridetia.util.bus.EventBus;

/**
 * Injects members of {@link com.bridetia.app.NetworkActivity}.
 */
public final class NetworkActivityMembersInjector implements MembersInjector<com.bridetia.app.NetworkActivity> {
  private final Provider<Context> contextProvider;
  private final Provider<AnalyticsTracker> eventTrackerProvider;
  private final Provider<EventBus> utilProvider;
  private final Provider<TaskExecutor> apiServiceProvider;
  private final Provider<ServerUrls> sessionManagerProvider;
  private final Provider<UserSessionHolder> userSessionProvider;

  public NetworkActivityMembersInjector(Provider<Context> contextProvider, Provider<AnalyticsTracker> eventTrackerProvider, Provider<EventBus> utilProvider, Provider<TaskExecutor> apiServiceProvider, Provider<ServerUrls> sessionManagerProvider, Provider<UserSessionHolder> userSessionProvider) {
    this.contextProvider = contextProvider;
    this.eventTrackerProvider = eventTrackerProvider;
    this.utilProvider = utilProvider;
    this.apiServiceProvider = apiServiceProvider;
    this.sessionManagerProvider = sessionManagerProvider;
    this.userSessionProvider = userSessionProvider;
  }

  @Override
  public void injectMembers(NetworkActivity instance) {
    // This check throws before any field is written, so a null instance changes nothing.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.context = contextProvider.get();
    instance.tracker = eventTrackerProvider.get();
    instance.utils = utilProvider.get();
    instance.networkClient = apiServiceProvider.get();
    instance.dataService = sessionManagerProvider.get();
    // syncer holds the UserSessionHolder that UserResponseCallback-style code reads the account
    // from.
    instance.syncer = userSessionProvider.get();
  }

  /**
   * The helper names follow the providers, not the fields: injectApiService writes networkClient,
   * injectSessionManager writes dataService, and injectUserSession writes syncer.
   */
  public static void injectApiService(com.bridetia.app.NetworkActivity instance, Provider<TaskExecutor> apiServiceProvider) {
    instance.networkClient = apiServiceProvider.get();
  }

  public static void injectSessionManager(com.bridetia.app.NetworkActivity instance, Provider<ServerUrls> sessionManagerProvider) {
    instance.dataService = sessionManagerProvider.get();
  }

  public static void injectUserSession(com.bridetia.app.NetworkActivity instance, Provider<UserSessionHolder> userSessionProvider) {
    instance.syncer = userSessionProvider.get();
  }
}

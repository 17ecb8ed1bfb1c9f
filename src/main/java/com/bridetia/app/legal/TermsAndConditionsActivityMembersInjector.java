package com.bridetia.app.legal;

import android.content.Context;

import com.bridetia.app.BrideTiaActivity_MembersInjector;
import com.bridetia.app.NetworkActivityMembersInjector;
import com.bridetia.app.UserSessionHolder;
import com.bridetia.data.net.ServerUrls;
import com.bridetia.data.net.TaskExecutor;
import com.bridetia.external.analytics.AnalyticsTracker;
import com.bridetia.util.bus.EventBus;

/**
 * Fills the activity's inherited members from six providers. Each provider goes to the member
 * named by its inject call, not by its own name: preferencesProvider feeds injectUtils, and
 * apiProvider feeds injectSessionManager.
 */
public final class TermsAndConditionsActivityMembersInjector implements b.a_2<TermsAndConditionsActivity> {
  private final c.a.a_2<Context> contextProvider;
  private final c.a.a_2<AnalyticsTracker> trackerProvider;
  private final c.a.a_2<EventBus> preferencesProvider;
  private final c.a.a_2<TaskExecutor> networkProvider;
  private final c.a.a_2<ServerUrls> apiProvider;
  private final c.a.a_2<UserSessionHolder> sessionProvider;

  @Override
  public void a(TermsAndConditionsActivity instance) {
    // A null instance fails at once, before any member is set.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
      // Context, tracker and utils go through the base activity injector. The other three go
      // through NetworkActivityMembersInjector.
      BrideTiaActivity_MembersInjector.injectContext(instance, contextProvider);
      BrideTiaActivity_MembersInjector.injectTracker(instance, trackerProvider);
      BrideTiaActivity_MembersInjector.injectUtils(instance, preferencesProvider);
      NetworkActivityMembersInjector.injectApiService(instance, networkProvider);
      NetworkActivityMembersInjector.injectSessionManager(instance, apiProvider);
      NetworkActivityMembersInjector.injectUserSession(instance, sessionProvider);
  }

  private TermsAndConditionsActivityMembersInjector(c.a.a_2<Context> contextProvider, c.a.a_2<AnalyticsTracker> trackerProvider, c.a.a_2<EventBus> preferencesProvider, c.a.a_2<TaskExecutor> networkProvider, c.a.a_2<ServerUrls> apiProvider, c.a.a_2<UserSessionHolder> sessionProvider) {  
    // These asserts run only when assertions are enabled. Otherwise a null provider is stored
    // unchecked.
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert trackerProvider != null;
    this.trackerProvider = trackerProvider;
    assert preferencesProvider != null;
    this.preferencesProvider = preferencesProvider;
    assert networkProvider != null;
    this.networkProvider = networkProvider;
    assert apiProvider != null;
    this.apiProvider = apiProvider;
    assert sessionProvider != null;
    this.sessionProvider = sessionProvider;
  }

  /**
   * The constructor is private, so this is the only way to build the injector.
   */
  public static b.a_2<TermsAndConditionsActivity> create(c.a.a_2<Context> contextProvider, c.a.a_2<AnalyticsTracker> trackerProvider, c.a.a_2<EventBus> preferencesProvider, c.a.a_2<TaskExecutor> networkProvider, c.a.a_2<ServerUrls> apiProvider, c.a.a_2<UserSessionHolder> sessionProvider) {  
      return new TermsAndConditionsActivityMembersInjector(contextProvider, trackerProvider, preferencesProvider, networkProvider, apiProvider, sessionProvider);
  }
}

/*
 * Fills a TermsAndConditionsActivity's inherited fields from six providers by calling the static
 * inject helpers of the two parent-class injectors. Instances come only from create, since the
 * constructor is private. injectMembers rejects a null instance before any helper runs. Which
 * provider feeds which field is set solely by the pairing on each call line in injectMembers.
 */
package com.bridetia.app.legal;

import android.content.Context;

import com.bridetia.app.BrideTiaActivity_MembersInjector;
import com.bridetia.app.NetworkActivityMembersInjector;
import com.bridetia.app.UserSessionHolder;
import com.bridetia.data.net.ServerUrls;
import com.bridetia.data.net.TaskExecutor;
import com.bridetia.external.analytics.AnalyticsTracker;
import com.bridetia.util.bus.EventBus;

public final class TermsAndConditionsActivityMembersInjector implements dagger.MembersInjector<TermsAndConditionsActivity> {
  private final javax.inject.Provider<Context> contextProvider;
  private final javax.inject.Provider<AnalyticsTracker> trackerProvider;
  /**
   * Passed to injectUtils.
   */
  private final javax.inject.Provider<EventBus> preferencesProvider;
  /**
   * Passed to injectApiService.
   */
  private final javax.inject.Provider<TaskExecutor> networkProvider;
  /**
   * Passed to injectSessionManager.
   */
  private final javax.inject.Provider<ServerUrls> apiProvider;
  /**
   * Passed to injectUserSession.
   */
  private final javax.inject.Provider<UserSessionHolder> sessionProvider;

  @Override
  public void injectMembers(TermsAndConditionsActivity instance) {
    // Failing early here means no field is half-filled when the instance is null.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
      // The BrideTiaActivity fields are filled first, then the NetworkActivity ones; each helper
      // receives the provider itself.
      BrideTiaActivity_MembersInjector.injectContext(instance, contextProvider);
      BrideTiaActivity_MembersInjector.injectTracker(instance, trackerProvider);
      BrideTiaActivity_MembersInjector.injectUtils(instance, preferencesProvider);
      NetworkActivityMembersInjector.injectApiService(instance, networkProvider);
      NetworkActivityMembersInjector.injectSessionManager(instance, apiProvider);
      NetworkActivityMembersInjector.injectUserSession(instance, sessionProvider);
  }

  private TermsAndConditionsActivityMembersInjector(javax.inject.Provider<Context> contextProvider, javax.inject.Provider<AnalyticsTracker> trackerProvider, javax.inject.Provider<EventBus> preferencesProvider, javax.inject.Provider<TaskExecutor> networkProvider, javax.inject.Provider<ServerUrls> apiProvider, javax.inject.Provider<UserSessionHolder> sessionProvider) {  
    // Checked only when Java assertions are enabled; otherwise a null provider is stored as it is
    // and fails later at injection.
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

  public static dagger.MembersInjector<TermsAndConditionsActivity> create(javax.inject.Provider<Context> contextProvider, javax.inject.Provider<AnalyticsTracker> trackerProvider, javax.inject.Provider<EventBus> preferencesProvider, javax.inject.Provider<TaskExecutor> networkProvider, javax.inject.Provider<ServerUrls> apiProvider, javax.inject.Provider<UserSessionHolder> sessionProvider) {  
      // Static factory for this injector.
      return new TermsAndConditionsActivityMembersInjector(contextProvider, trackerProvider, preferencesProvider, networkProvider, apiProvider, sessionProvider);
  }
}

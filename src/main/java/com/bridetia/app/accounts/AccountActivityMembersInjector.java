/*
 * Fills the dependencies of an AccountActivity through Dagger's MembersInjector interface. create
 * builds the injector from six providers. injectMembers passes each provider, together with the
 * target activity, to a static helper: the first three go to BrideTiaActivity_MembersInjector and
 * the last three to NetworkActivityMembersInjector. The injector holds only the providers and no
 * per-activity state, so one instance can inject any number of activities.
 */
package com.bridetia.app.accounts;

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

public final class AccountActivityMembersInjector implements MembersInjector<AccountActivity> {
  private final Provider<Context> contextProvider;
  private final Provider<AnalyticsTracker> analyticsProvider;
  private final Provider<EventBus> preferencesProvider;
  private final Provider<TaskExecutor> userServiceProvider;
  private final Provider<ServerUrls> apiProvider;
  private final Provider<UserSessionHolder> appProvider;

  @Override
  public void injectMembers(AccountActivity instance) {
    // A null target fails at once with a NullPointerException, so no helper is ever called with a
    // null activity.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each provider goes to its helper unchanged; the helper, not this class, decides when to call
    // it.
    BrideTiaActivity_MembersInjector.injectContext(instance, contextProvider);
    BrideTiaActivity_MembersInjector.injectTracker(instance, analyticsProvider);
    BrideTiaActivity_MembersInjector.injectUtils(instance, preferencesProvider);
    NetworkActivityMembersInjector.injectApiService(instance, userServiceProvider);
    NetworkActivityMembersInjector.injectSessionManager(instance, apiProvider);
    NetworkActivityMembersInjector.injectUserSession(instance, appProvider);
  }

  /**
   * The only way to get an injector, because the constructor is private. The arguments are in the
   * same order as the fields.
   */
  public static MembersInjector<AccountActivity> create(Provider<Context> contextProvider, Provider<AnalyticsTracker> analyticsProvider, Provider<EventBus> preferencesProvider, Provider<TaskExecutor> userServiceProvider, Provider<ServerUrls> apiProvider, Provider<UserSessionHolder> appProvider) {
      return new AccountActivityMembersInjector(contextProvider, analyticsProvider, preferencesProvider, userServiceProvider, apiProvider, appProvider);
  }

  private AccountActivityMembersInjector(Provider<Context> contextProvider, Provider<AnalyticsTracker> analyticsProvider, Provider<EventBus> preferencesProvider, Provider<TaskExecutor> userServiceProvider, Provider<ServerUrls> apiProvider, Provider<UserSessionHolder> appProvider) {
    // Each assert rejects a null provider only when the runtime has assertions enabled; otherwise
    // the value is stored without a check.
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert analyticsProvider != null;
    this.analyticsProvider = analyticsProvider;
    assert preferencesProvider != null;
    this.preferencesProvider = preferencesProvider;
    assert userServiceProvider != null;
    this.userServiceProvider = userServiceProvider;
    assert apiProvider != null;
    this.apiProvider = apiProvider;
    assert appProvider != null;
    this.appProvider = appProvider;
  }
}

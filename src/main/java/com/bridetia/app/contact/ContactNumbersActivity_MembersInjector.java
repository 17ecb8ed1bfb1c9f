/*
 * Fills a ContactNumbersActivity by passing each of six providers to the static inject helpers of
 * BrideTiaActivity_MembersInjector and NetworkActivityMembersInjector. Instances come only from
 * create, which takes the providers in the same order as the fields. Provider names do not match
 * the helpers they feed: preferencesProvider goes to injectUtils, repositoryProvider to
 * injectApiService, networkServiceProvider to injectSessionManager and configProvider to
 * injectUserSession.
 */
package com.bridetia.app.contact;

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
 * Fills only the six fields inherited from BrideTiaActivity and NetworkActivity.
 * ContactNumbersActivity declares no injected fields of its own.
 */
@SuppressWarnings("unused")
public final class ContactNumbersActivity_MembersInjector
    implements MembersInjector<ContactNumbersActivity> {
  private final Provider<Context> contextProvider;

  private final Provider<AnalyticsTracker> analyticsProvider;

  /**
   * This Provider<EventBus> is passed to injectUtils, not to anything preference-related.
   */
  private final Provider<EventBus> preferencesProvider;

  private final Provider<TaskExecutor> repositoryProvider;

  private final Provider<ServerUrls> networkServiceProvider;

  private final Provider<UserSessionHolder> configProvider;

  private ContactNumbersActivity_MembersInjector(
      Provider<Context> contextProvider,
      Provider<AnalyticsTracker> analyticsProvider,
      Provider<EventBus> preferencesProvider,
      Provider<TaskExecutor> repositoryProvider,
      Provider<ServerUrls> networkServiceProvider,
      Provider<UserSessionHolder> configProvider) {
    // Java asserts run only when assertions are enabled; with them off, a null provider is
    // accepted here unchecked.
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert analyticsProvider != null;
    this.analyticsProvider = analyticsProvider;
    assert preferencesProvider != null;
    this.preferencesProvider = preferencesProvider;
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
    assert networkServiceProvider != null;
    this.networkServiceProvider = networkServiceProvider;
    assert configProvider != null;
    this.configProvider = configProvider;
  }

  @Override
  public void injectMembers(ContactNumbersActivity instance) {
    // This explicit check runs whatever the assertion setting, and it rejects a null instance
    // before any helper is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Superclass fields are set first, then the NetworkActivity ones. Each helper receives the
    // provider itself, not a value obtained from it.
    BrideTiaActivity_MembersInjector.injectContext(instance, contextProvider);
    BrideTiaActivity_MembersInjector.injectTracker(instance, analyticsProvider);
    BrideTiaActivity_MembersInjector.injectUtils(instance, preferencesProvider);
    NetworkActivityMembersInjector.injectApiService(instance, repositoryProvider);
    NetworkActivityMembersInjector.injectSessionManager(instance, networkServiceProvider);
    NetworkActivityMembersInjector.injectUserSession(instance, configProvider);
  }

  /**
   * The parameters have distinct generic types, so swapping two arguments fails to compile instead
   * of wiring the wrong fields.
   */
  public static MembersInjector<ContactNumbersActivity> create(
      Provider<Context> contextProvider,
      Provider<AnalyticsTracker> analyticsProvider,
      Provider<EventBus> preferencesProvider,
      Provider<TaskExecutor> repositoryProvider,
      Provider<ServerUrls> networkServiceProvider,
      Provider<UserSessionHolder> configProvider) {
    return new ContactNumbersActivity_MembersInjector(
        contextProvider,
        analyticsProvider,
        preferencesProvider,
        repositoryProvider,
        networkServiceProvider,
        configProvider);
  }
}

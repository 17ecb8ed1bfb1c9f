/*
 * Fills a ContactUsActivity with its six inherited dependencies by handing each stored provider to
 * the static helpers of BrideTiaActivity_MembersInjector and NetworkActivityMembersInjector. The
 * activity's own hasClicked flag is not injected; it starts false and is managed by the activity
 * and its phone listener. Instances come only from create. Because the injector holds only
 * providers, one instance can fill any number of activities.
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

@SuppressWarnings("unused")
public final class ContactUsActivity_MembersInjector implements MembersInjector<ContactUsActivity> {
  /**
   * Each provider field is final and set once in the constructor, so one injector can be reused
   * for every ContactUsActivity it fills.
   */
  private final Provider<Context> contextProvider;

  private final Provider<AnalyticsTracker> analyticsProvider;

  private final Provider<EventBus> preferencesProvider;

  private final Provider<TaskExecutor> repositoryProvider;

  private final Provider<ServerUrls> networkServiceProvider;

  private final Provider<UserSessionHolder> configProvider;

  private ContactUsActivity_MembersInjector(
      Provider<Context> contextProvider,
      Provider<AnalyticsTracker> analyticsProvider,
      Provider<EventBus> preferencesProvider,
      Provider<TaskExecutor> repositoryProvider,
      Provider<ServerUrls> networkServiceProvider,
      Provider<UserSessionHolder> configProvider) {
    // These asserts run only with Java assertions enabled; otherwise a null provider is stored
    // unchecked.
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
  public void injectMembers(ContactUsActivity instance) {
    // A null instance fails fast with NullPointerException before any provider is used.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Names mislead: preferencesProvider supplies utils, repositoryProvider the API service,
    // networkServiceProvider the session manager, configProvider the user session.
    // BrideTiaActivity fields come first.
    BrideTiaActivity_MembersInjector.injectContext(instance, contextProvider);
    BrideTiaActivity_MembersInjector.injectTracker(instance, analyticsProvider);
    BrideTiaActivity_MembersInjector.injectUtils(instance, preferencesProvider);
    NetworkActivityMembersInjector.injectApiService(instance, repositoryProvider);
    NetworkActivityMembersInjector.injectSessionManager(instance, networkServiceProvider);
    NetworkActivityMembersInjector.injectUserSession(instance, configProvider);
  }

  /**
   * The argument order matches the fields. Each parameter's generic type differs, so a swapped
   * pair is a compile error.
   */
  public static MembersInjector<ContactUsActivity> create(
      Provider<Context> contextProvider,
      Provider<AnalyticsTracker> analyticsProvider,
      Provider<EventBus> preferencesProvider,
      Provider<TaskExecutor> repositoryProvider,
      Provider<ServerUrls> networkServiceProvider,
      Provider<UserSessionHolder> configProvider) {
    return new ContactUsActivity_MembersInjector(
        contextProvider,
        analyticsProvider,
        preferencesProvider,
        repositoryProvider,
        networkServiceProvider,
        configProvider);
  }
}

/*
 * Dagger MembersInjector for ReviewDetailsActivity: create stores six providers, and injectMembers
 * passes each to one static helper that fills an inherited field. The three BrideTiaActivity
 * fields are handled before the three NetworkActivity fields.
 */
package com.bridetia.app.reviews;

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

/**
 * Fills only the fields inherited from BrideTiaActivity and NetworkActivity. Going by the calls
 * below, injectApiService gets the TaskExecutor provider and injectSessionManager gets the
 * ServerUrls provider.
 */
public final class ReviewDetailsActivity_MembersInjector implements MembersInjector {
  /**
   * One provider per injected field; each is passed to exactly one inject call in injectMembers.
   */
  private final Provider<Context> contextProvider;
  private final Provider<AnalyticsTracker> externalServiceProvider;
  private final Provider<EventBus> utilProvider;
  private final Provider<TaskExecutor> networkProvider;
  private final Provider<ServerUrls> apiConfigProvider;
  private final Provider<UserSessionHolder> sessionProvider;

  @Override
  public final void injectMembers(Object instance) {
    // The cast comes first, so an instance of another class fails with ClassCastException, while
    // null passes the cast and is rejected by the check below before any field is set.
    ReviewDetailsActivity reviewDetailsActivity = (ReviewDetailsActivity) instance;
    if (reviewDetailsActivity == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BrideTiaActivity_MembersInjector.injectContext(reviewDetailsActivity, contextProvider);
    BrideTiaActivity_MembersInjector.injectTracker(reviewDetailsActivity, externalServiceProvider);
    BrideTiaActivity_MembersInjector.injectUtils(reviewDetailsActivity, utilProvider);
    NetworkActivityMembersInjector.injectApiService(reviewDetailsActivity, networkProvider);
    NetworkActivityMembersInjector.injectSessionManager(reviewDetailsActivity, apiConfigProvider);
    NetworkActivityMembersInjector.injectUserSession(reviewDetailsActivity, sessionProvider);
  }

  /**
   * Private, so instances come only from create; each assert checks its provider only when
   * assertions are enabled.
   */
  private ReviewDetailsActivity_MembersInjector(
      Provider<Context> contextProvider,
      Provider<AnalyticsTracker> externalServiceProvider,
      Provider<EventBus> utilProvider,
      Provider<TaskExecutor> networkProvider,
      Provider<ServerUrls> apiConfigProvider,
      Provider<UserSessionHolder> sessionProvider) {
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert externalServiceProvider != null;
    this.externalServiceProvider = externalServiceProvider;
    assert utilProvider != null;
    this.utilProvider = utilProvider;
    assert networkProvider != null;
    this.networkProvider = networkProvider;
    assert apiConfigProvider != null;
    this.apiConfigProvider = apiConfigProvider;
    assert sessionProvider != null;
    this.sessionProvider = sessionProvider;
  }

  /**
   * Arguments come in the same order as the constructor's; because each provider has a distinct
   * type parameter, swapped arguments fail to compile.
   */
  public static MembersInjector<ReviewDetailsActivity> create(
      Provider<Context> contextProvider,
      Provider<AnalyticsTracker> externalServiceProvider,
      Provider<EventBus> utilProvider,
      Provider<TaskExecutor> networkProvider,
      Provider<ServerUrls> apiConfigProvider,
      Provider<UserSessionHolder> sessionProvider) {
    return new ReviewDetailsActivity_MembersInjector(
        contextProvider,
        externalServiceProvider,
        utilProvider,
        networkProvider,
        apiConfigProvider,
        sessionProvider);
  }
}

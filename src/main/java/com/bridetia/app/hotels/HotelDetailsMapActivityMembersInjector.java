/*
 * Fills the injectable fields of a HotelDetailsMapActivity. It sets the same six BrideTiaActivity
 * and NetworkActivity members as the hotel details injector, through the same helpers, and then
 * its own locationTracker, resolved here with get(). Instances are built only through create, and
 * one injector can serve many activities.
 */
package com.bridetia.app.hotels;

import android.content.Context;

import com.bridetia.app.BrideTiaActivity_MembersInjector;
import com.bridetia.app.NetworkActivityMembersInjector;
import com.bridetia.app.UserSessionHolder;
import com.bridetia.data.net.ServerUrls;
import com.bridetia.data.net.TaskExecutor;
import com.bridetia.external.analytics.AnalyticsTracker;
import com.bridetia.util.bus.EventBus;
import com.bridetia.util.location.EventTracker;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class HotelDetailsMapActivityMembersInjector implements MembersInjector<HotelDetailsMapActivity>
{
  /**
   * Providers are kept instead of values so each injectMembers call resolves them again.
   */
  private final Provider<Context> contextProvider;

  private final Provider<AnalyticsTracker> externalProvider;

  private final Provider<EventBus> utilsProvider;

  private final Provider<TaskExecutor> apiServiceProvider;

  private final Provider<ServerUrls> sessionManagerProvider;

  private final Provider<UserSessionHolder> userSessionProvider;

  private final Provider<EventTracker> locationTrackerProvider;

  @Override
  public void injectMembers(HotelDetailsMapActivity instance)
  {
    // A null target fails with NullPointerException before any provider is used.
    if (instance == null)
    {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Superclass members are injected first, BrideTiaActivity's and then NetworkActivity's, before
    // this class's own field; the helpers receive the Provider objects.
    BrideTiaActivity_MembersInjector.injectContext(instance, contextProvider);
    BrideTiaActivity_MembersInjector.injectTracker(instance, externalProvider);
    BrideTiaActivity_MembersInjector.injectUtils(instance, utilsProvider);
    NetworkActivityMembersInjector.injectApiService(instance, apiServiceProvider);
    NetworkActivityMembersInjector.injectSessionManager(instance, sessionManagerProvider);
    NetworkActivityMembersInjector.injectUserSession(instance, userSessionProvider);
    // Written directly, so locationTracker must stay visible to this package; a new get() runs for
    // every injected activity.
    instance.locationTracker = locationTrackerProvider.get();
  }

  /**
   * Private, so create is the only entry point; the parameter order must match create.
   */
  private HotelDetailsMapActivityMembersInjector(Provider<Context> contextProvider,
      Provider<AnalyticsTracker> externalProvider,
      Provider<EventBus> utilsProvider,
      Provider<TaskExecutor> apiServiceProvider,
      Provider<ServerUrls> sessionManagerProvider,
      Provider<UserSessionHolder> userSessionProvider,
      Provider<EventTracker> locationTrackerProvider)
  {
    // These checks run only when Java assertions are enabled at runtime. Otherwise a null
    // locationTrackerProvider is stored and fails when injectMembers calls get().
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert externalProvider != null;
    this.externalProvider = externalProvider;
    assert utilsProvider != null;
    this.utilsProvider = utilsProvider;
    assert apiServiceProvider != null;
    this.apiServiceProvider = apiServiceProvider;
    assert sessionManagerProvider != null;
    this.sessionManagerProvider = sessionManagerProvider;
    assert userSessionProvider != null;
    this.userSessionProvider = userSessionProvider;
    assert locationTrackerProvider != null;
    this.locationTrackerProvider = locationTrackerProvider;
  }

  /**
   * Static factory for the injector. The seven parameters have distinct Provider type arguments,
   * so a swapped pair does not compile, but any reordering must be mirrored in the constructor.
   */
  public static MembersInjector<HotelDetailsMapActivity> create(Provider<Context> contextProvider,
      Provider<AnalyticsTracker> externalProvider,
      Provider<EventBus> utilsProvider,
      Provider<TaskExecutor> apiServiceProvider,
      Provider<ServerUrls> sessionManagerProvider,
      Provider<UserSessionHolder> userSessionProvider,
      Provider<EventTracker> locationTrackerProvider)
  {
    return new HotelDetailsMapActivityMembersInjector(contextProvider, externalProvider, utilsProvider,
        apiServiceProvider, sessionManagerProvider, userSessionProvider, locationTrackerProvider);
  }
}

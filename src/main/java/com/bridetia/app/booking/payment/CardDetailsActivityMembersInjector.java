/*
 * A Dagger members injector that fills the fields of a CardDetailsActivity from nine providers.
 * injectMembers first passes six providers to the static inject methods of the two base-activity
 * injectors. It then assigns the last three fields directly, calling get() on each provider at
 * injection time. Instances come only from create, which passes its arguments to the private
 * constructor in the same order.
 */
package com.bridetia.app.booking.payment;

import android.content.Context;

import com.bridetia.app.BrideTiaActivity_MembersInjector;
import com.bridetia.app.NetworkActivityMembersInjector;
import com.bridetia.app.UserSessionHolder;
import com.bridetia.data.accounts.AccountPreferences;
import com.bridetia.data.net.ServerUrls;
import com.bridetia.data.net.TaskExecutor;
import com.bridetia.data.settings.AppSettings;
import com.bridetia.domain.booking.checkout.BookingFlow;
import com.bridetia.external.analytics.AnalyticsTracker;
import com.bridetia.util.bus.EventBus;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class CardDetailsActivityMembersInjector implements MembersInjector<CardDetailsActivity> {
  /**
   * The providers are kept, not their values, so each injectMembers call asks the last three for
   * fresh values through get().
   */
  private final Provider<Context> contextProvider;

  private final Provider<AnalyticsTracker> trackerProvider;

  private final Provider<EventBus> helperProvider;

  private final Provider<TaskExecutor> netClientProvider;

  private final Provider<ServerUrls> netRequestProvider;

  private final Provider<UserSessionHolder> appProvider;

  private final Provider<AppSettings> sessionProvider;

  private final Provider<AccountPreferences> accountProvider;

  private final Provider<BookingFlow> domainProvider;

  @Override
  public void injectMembers(final CardDetailsActivity instance) {
    // A null target fails at once, before any provider is used.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The base-class fields are injected first: BrideTiaActivity_MembersInjector, then
    // NetworkActivityMembersInjector, then this class's own three fields.
    BrideTiaActivity_MembersInjector.injectContext(instance, contextProvider);
    BrideTiaActivity_MembersInjector.injectTracker(instance, trackerProvider);
    BrideTiaActivity_MembersInjector.injectUtils(instance, helperProvider);
    NetworkActivityMembersInjector.injectApiService(instance, netClientProvider);
    NetworkActivityMembersInjector.injectSessionManager(instance, netRequestProvider);
    NetworkActivityMembersInjector.injectUserSession(instance, appProvider);
    // Match these assignments by type: the AppSettings value goes to configProvider,
    // AccountPreferences goes to session and BookingFlow goes to bookingService.
    instance.configProvider = sessionProvider.get();
    instance.session = accountProvider.get();
    instance.bookingService = domainProvider.get();
  }

  private CardDetailsActivityMembersInjector(Provider<Context> contextProvider,
      Provider<AnalyticsTracker> trackerProvider, Provider<EventBus> helperProvider,
      Provider<TaskExecutor> netClientProvider, Provider<ServerUrls> netRequestProvider,
      Provider<UserSessionHolder> appProvider, Provider<AppSettings> sessionProvider,
      Provider<AccountPreferences> accountProvider, Provider<BookingFlow> domainProvider) {
    // These null checks are Java asserts, which run only when assertions are enabled; without
    // that, a null provider is stored as is.
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert trackerProvider != null;
    this.trackerProvider = trackerProvider;
    assert helperProvider != null;
    this.helperProvider = helperProvider;
    assert netClientProvider != null;
    this.netClientProvider = netClientProvider;
    assert netRequestProvider != null;
    this.netRequestProvider = netRequestProvider;
    assert appProvider != null;
    this.appProvider = appProvider;
    assert sessionProvider != null;
    this.sessionProvider = sessionProvider;
    assert accountProvider != null;
    this.accountProvider = accountProvider;
    assert domainProvider != null;
    this.domainProvider = domainProvider;
  }

  /**
   * This is the only way to obtain an instance, because the constructor is private.
   */
  public static MembersInjector<CardDetailsActivity> create(
      Provider<Context> contextProvider, Provider<AnalyticsTracker> trackerProvider,
      Provider<EventBus> helperProvider, Provider<TaskExecutor> netClientProvider,
      Provider<ServerUrls> netRequestProvider, Provider<UserSessionHolder> appProvider,
      Provider<AppSettings> sessionProvider, Provider<AccountPreferences> accountProvider,
      Provider<BookingFlow> domainProvider) {  
      return new CardDetailsActivityMembersInjector(
      contextProvider, trackerProvider, helperProvider, netClientProvider, netRequestProvider, appProvider, sessionProvider, accountProvider, domainProvider);
  }
}

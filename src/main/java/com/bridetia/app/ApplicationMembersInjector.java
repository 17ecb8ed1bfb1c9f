/*
 * Sets up a BrideTiaApplication's process-wide services when injectMembers runs. Crash reporting
 * and Timber logging come first, then two static bindings on the application class, then the list
 * of subscribers on the event bus, then the delayed and lifecycle hooks. The twelve providers are
 * fixed when create builds the injector, and none of them is asked for a value until injection
 * runs. The bus provider is read three times, so whether every step shares one bus depends on how
 * that provider is scoped.
 */
package com.bridetia.app;

import android.content.Context;

import dagger.MembersInjector;
import javax.inject.Provider;
import com.bridetia.app.config.ConfigLoader;
import com.bridetia.data.accounts.AccountPreferences;
import com.bridetia.data.net.NetworkResponseCache;
import com.bridetia.data.settings.AppSettings;
import com.bridetia.external.analytics.AnalyticsEventListener;
import com.bridetia.external.crashreporting.CrashReporter;
import com.bridetia.external.crashreporting.CrashlyticsTree;
import com.bridetia.external.facebook.FacebookEventTracker;
import com.bridetia.external.analytics3.AnalyticsService;
import com.bridetia.external.tracking.AnalyticsEventHandler;
import com.bridetia.external.intilery.IntileryEventHandler;
import com.bridetia.util.bus.EventBus;
import com.bridetia.util.ActivityTracker;
import com.bridetia.app.security.ProviderUpdater;

/**
 * Wires a BrideTiaApplication from twelve providers. Read each field's Provider type, not its
 * name, to see what it supplies. For example, preferencesProvider supplies the EventBus and
 * eventBusProvider supplies the CrashReporter.
 */
public final class ApplicationMembersInjector implements MembersInjector<BrideTiaApplication> {
  /**
   * Read three separate times in injectMembers: for bindLoader, for bindSession, and for the
   * subscriber registrations.
   */
  private final Provider<EventBus> preferencesProvider;
  private final Provider<ActivityTracker> networkMonitorProvider;
  private final Provider<CrashReporter> eventBusProvider;
  private final Provider<com.bridetia.external.analytics3.AnalyticsTracker> trackerProvider;
  private final Provider<AnalyticsEventHandler> crashReporterProvider;
  private final Provider<AnalyticsEventListener> pushServiceProvider;
  private final Provider<FacebookEventTracker> searchServiceProvider;
  private final Provider<IntileryEventHandler> intileryProvider;
  private final Provider<com.bridetia.external.facebook.AnalyticsTracker> bookingServiceProvider;
  private final Provider<ProviderUpdater> localeProvider;
  private final Provider<AnalyticsService> appSettingsProvider;
  private final Provider<CrashlyticsTree> analyticsProvider;

  /**
   * Each provider is read only here, so a provider that fails surfaces during injection and not
   * during construction.
   */
  @Override
public void injectMembers(BrideTiaApplication instance) {
    // This check throws before any provider is read, so a null instance leaves no side effects.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The crash reporter is initialised with the application, and the Crashlytics tree is planted,
    // before any later step runs. Any Timber log call made by the later steps therefore reaches
    // that tree.
    CrashReporter crash = eventBusProvider.get();
    CrashlyticsTree analytics = analyticsProvider.get();
    crash.initialize(instance);
    timber.log.Timber.plant(analytics);
    // Takes the AnalyticsService, the analytics3 AnalyticsTracker and the bus, in that order.
    BrideTiaApplication.bindLoader(appSettingsProvider.get(),
        trackerProvider.get(),
        preferencesProvider.get());
    // Takes the facebook AnalyticsTracker, the FacebookEventTracker and the bus, in that order.
    BrideTiaApplication.bindSession(bookingServiceProvider.get(),
        searchServiceProvider.get(),
        preferencesProvider.get());
    EventBus preferences = preferencesProvider.get();
    AnalyticsEventHandler reporter = crashReporterProvider.get();
    AnalyticsEventListener push = pushServiceProvider.get();
    IntileryEventHandler intilery = intileryProvider.get();
    // The three analytics handlers are subscribed here, after both static bindings have run.
    preferences.register(reporter);
    preferences.register(push);
    preferences.register(intilery);
    // The application context is used by ConfigLoader and by the three singletons below.
    Context context = instance.getApplicationContext();
    ConfigLoader.registerAppLaunchListener(context, preferences);
    AppSettings settings = AppSettings.getInstance(context);
    // The settings object gets its bus reference before it is registered as a subscriber on that
    // same bus.
    settings.eventBus=  preferences;
    preferences.register(settings);
    preferences.register(AccountPreferences.getInstance(context));
    preferences.register(NetworkResponseCache.getInstance(context));
    // Handing off the ProviderUpdater and the ActivityTracker are the final steps, after every bus
    // registration.
    BrideTiaApplication.runDelayed(localeProvider.get());
    BrideTiaApplication.registerLifecycleCallbacks(networkMonitorProvider.get());
  }

  /**
   * The parameter order differs from the field order. Each assert runs only when assertions are
   * enabled, so otherwise a null provider is stored and fails on its first get during injection.
   */
  private ApplicationMembersInjector(Provider<CrashReporter> eventBusProvider, Provider<CrashlyticsTree> analyticsProvider,Provider<AnalyticsService> appSettingsProvider, Provider<com.bridetia.external.analytics3.AnalyticsTracker> trackerProvider, Provider<EventBus> preferencesProvider, Provider<com.bridetia.external.facebook.AnalyticsTracker> bookingServiceProvider, Provider<FacebookEventTracker> searchServiceProvider, Provider<AnalyticsEventHandler> crashReporterProvider, Provider<AnalyticsEventListener> pushServiceProvider, Provider<IntileryEventHandler> intileryProvider, Provider<ProviderUpdater> localeProvider, Provider<ActivityTracker> networkMonitorProvider) {  
    assert eventBusProvider != null;
    this.eventBusProvider = eventBusProvider;

    assert analyticsProvider !=null;
    this.analyticsProvider =  analyticsProvider;

    assert appSettingsProvider != null;
    this.appSettingsProvider = appSettingsProvider;

    assert trackerProvider != null;
    this.trackerProvider = trackerProvider;

    assert preferencesProvider != null;
    this.preferencesProvider = preferencesProvider;

    assert bookingServiceProvider != null;
    this.bookingServiceProvider = bookingServiceProvider;

    assert searchServiceProvider != null;
    this.searchServiceProvider = searchServiceProvider;

    assert crashReporterProvider != null;
    this.crashReporterProvider = crashReporterProvider;

    assert pushServiceProvider != null;
    this.pushServiceProvider = pushServiceProvider;

    assert intileryProvider != null;
    this.intileryProvider = intileryProvider;

    assert localeProvider != null;
    this.localeProvider = localeProvider;

    assert networkMonitorProvider != null;
    this.networkMonitorProvider = networkMonitorProvider;
  }

  /**
   * This is the only way to build the injector. Arguments must follow this parameter order. Both
   * AnalyticsTracker types are taken, analytics3 fourth and facebook sixth, and their distinct
   * types make a swap between them a compile error.
   */
  public static MembersInjector<BrideTiaApplication> create(Provider<CrashReporter> eventBusProvider,Provider<CrashlyticsTree> analyticsProvider,Provider<AnalyticsService> appSettingsProvider, Provider<com.bridetia.external.analytics3.AnalyticsTracker> trackerProvider, Provider<EventBus> preferencesProvider, Provider<com.bridetia.external.facebook.AnalyticsTracker> bookingServiceProvider, Provider<FacebookEventTracker> searchServiceProvider, Provider<AnalyticsEventHandler> crashReporterProvider, Provider<AnalyticsEventListener> pushServiceProvider, Provider<IntileryEventHandler> intileryProvider, Provider<ProviderUpdater> localeProvider, Provider<ActivityTracker> networkMonitorProvider) {  
    return new ApplicationMembersInjector(eventBusProvider,analyticsProvider,appSettingsProvider,trackerProvider, preferencesProvider, bookingServiceProvider, searchServiceProvider, crashReporterProvider, pushServiceProvider, intileryProvider, localeProvider, networkMonitorProvider);
  }

}

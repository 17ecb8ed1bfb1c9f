/*
 * Dagger factory that builds a PushNotificationDependencies from seven providers. create stores
 * the providers, and each get call resolves all of them in turn and passes six of the results to
 * the constructor. No result is cached here, so whether two calls share objects depends on the
 * providers' bindings.
 */
package com.bridetia.app.pushnotifications;

import android.content.Context;

import dagger.internal.Factory;
import javax.inject.Provider;
import com.bridetia.app.context.ContextHolder;
import com.bridetia.data.pushnotifications.PushNotificationParser;
import com.bridetia.external.analytics3.AnalyticsService;
import com.bridetia.external.pushnotification.GcmPreferences;
import com.bridetia.util.ActivityTracker;
import com.bridetia.util.bus.EventBus;

public final class PushNotificationDependenciesFactory implements Factory<PushNotificationDependencies> {
    /**
     * Fields are declared in a different order from the constructor parameters, which pass the
     * reporter fifth.
     */
    private final Provider<EventBus> eventBusProvider;
    private final Provider<Context> contextProvider;
    private final Provider<ActivityTracker> activityTrackerProvider;
    private final Provider<AnalyticsService> reporterProvider;
    private final Provider<ContextHolder> appHolderProvider;
    private final Provider<PushNotificationParser> pushNotificationParserProvider;
    private final Provider<GcmPreferences> settingsProvider;

    @Override
    public final PushNotificationDependencies get() {
        // Each provider is resolved on every get call, in this order.
        Context context = contextProvider.get();
        EventBus eventBus = eventBusProvider.get();
        PushNotificationParser parser = pushNotificationParserProvider.get();
        ActivityTracker activityTracker = activityTrackerProvider.get();
        // The reporter is requested but not passed on.
        reporterProvider.get();
        // Construction happens only after all seven providers have been resolved, so a failing
        // provider stops the build before any instance exists.
        ContextHolder appHolder = appHolderProvider.get();
        GcmPreferences settings = settingsProvider.get();
        return new PushNotificationDependencies(context, eventBus, parser, activityTracker, appHolder, settings);
    }

    private PushNotificationDependenciesFactory(Provider<Context> contextProvider, Provider<EventBus> eventBusProvider, Provider<PushNotificationParser> pushNotificationParserProvider, Provider<ActivityTracker> activityTrackerProvider, Provider<AnalyticsService> reporterProvider, Provider<ContextHolder> appHolderProvider, Provider<GcmPreferences> settingsProvider) {
        super();
        // These null checks run only with assertions enabled.
        assert contextProvider != null;
        this.contextProvider = contextProvider;
        assert eventBusProvider != null;
        this.eventBusProvider = eventBusProvider;
        assert pushNotificationParserProvider != null;
        this.pushNotificationParserProvider = pushNotificationParserProvider;
        assert activityTrackerProvider != null;
        this.activityTrackerProvider = activityTrackerProvider;
        assert reporterProvider != null;
        this.reporterProvider = reporterProvider;
        assert appHolderProvider != null;
        this.appHolderProvider = appHolderProvider;
        assert settingsProvider != null;
        this.settingsProvider = settingsProvider;
    }

    /**
     * The only way to build the factory, since the constructor is private.
     */
    public static Factory<PushNotificationDependencies> create(Provider<Context> contextProvider, Provider<EventBus> eventBusProvider, Provider<PushNotificationParser> pushNotificationParserProvider, Provider<ActivityTracker> activityTrackerProvider, Provider<AnalyticsService> reporterProvider, Provider<ContextHolder> appHolderProvider, Provider<GcmPreferences> settingsProvider) {
        return new PushNotificationDependenciesFactory(contextProvider, eventBusProvider, pushNotificationParserProvider, activityTrackerProvider, reporterProvider, appHolderProvider, settingsProvider);
    }
}

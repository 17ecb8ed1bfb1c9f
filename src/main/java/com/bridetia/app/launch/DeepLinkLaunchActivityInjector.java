/*
 * Fills every injected field a DeepLinkLaunchActivity reads. The six fields it shares with other
 * network activities are set by handing each provider to the static helpers of the two base-class
 * injectors, in base-to-subclass order. The two fields declared on the activity itself, the link
 * tracker and the parser, are assigned directly from their providers' get(). Instances come only
 * from create(), which keeps all eight providers for reuse across injections.
 */
package com.bridetia.app.launch;

import android.content.Context;

import com.bridetia.app.BrideTiaActivity_MembersInjector;
import com.bridetia.app.NetworkActivityMembersInjector;
import com.bridetia.app.UserSessionHolder;
import com.bridetia.app.launch.deeplink.DeepLinkParser;
import com.bridetia.data.net.ServerUrls;
import com.bridetia.data.net.TaskExecutor;
import com.bridetia.external.analytics.AnalyticsTracker;
import com.bridetia.util.bus.EventBus;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class DeepLinkLaunchActivityInjector implements MembersInjector<DeepLinkLaunchActivity> {
    private final Provider<Context> contextProvider;
    /**
     * Supplies the analytics-package tracker used by the base activity. It is a different type
     * from appLinkTrackerProvider's tracker, which comes from the tracking package.
     */
    private final Provider<AnalyticsTracker> trackerProvider;
    private final Provider<EventBus> utilsProvider;
    private final Provider<TaskExecutor> apiServiceProvider;
    private final Provider<ServerUrls> sessionManagerProvider;
    private final Provider<UserSessionHolder> userSessionProvider;
    /**
     * Fully qualified because its simple name clashes with the imported analytics tracker; this
     * one feeds the activity's appLinkTracker field.
     */
    private final Provider<com.bridetia.external.tracking.AnalyticsTracker> appLinkTrackerProvider;
    private final Provider<DeepLinkParser> deepLinkParserProvider;

    @Override
    public final void injectMembers(DeepLinkLaunchActivity instance) {
        // A null activity is rejected before any provider is called.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        BrideTiaActivity_MembersInjector.injectContext(instance, contextProvider);
        BrideTiaActivity_MembersInjector.injectTracker(instance, trackerProvider);
        BrideTiaActivity_MembersInjector.injectUtils(instance, utilsProvider);
        NetworkActivityMembersInjector.injectApiService(instance, apiServiceProvider);
        NetworkActivityMembersInjector.injectSessionManager(instance, sessionManagerProvider);
        NetworkActivityMembersInjector.injectUserSession(instance, userSessionProvider);
        // get() is called on every injection, so each activity gets whatever the provider returns
        // at that moment rather than a value fixed when this injector was built.
        instance.appLinkTracker = appLinkTrackerProvider.get();
        instance.deepLinkParser = deepLinkParserProvider.get();
    }

    private DeepLinkLaunchActivityInjector(Provider<Context> contextProvider, Provider<AnalyticsTracker> trackerProvider, Provider<EventBus> utilsProvider, Provider<TaskExecutor> apiServiceProvider, Provider<ServerUrls> sessionManagerProvider, Provider<UserSessionHolder> userSessionProvider, Provider<com.bridetia.external.tracking.AnalyticsTracker> appLinkTrackerProvider, Provider<DeepLinkParser> deepLinkParserProvider) {
        // These asserts check anything only when the JVM runs with assertions enabled; otherwise a
        // null provider is stored as is.
        assert contextProvider != null;
        this.contextProvider = contextProvider;
        assert trackerProvider != null;
        this.trackerProvider = trackerProvider;
        assert utilsProvider != null;
        this.utilsProvider = utilsProvider;
        assert apiServiceProvider != null;
        this.apiServiceProvider = apiServiceProvider;
        assert sessionManagerProvider != null;
        this.sessionManagerProvider = sessionManagerProvider;
        assert userSessionProvider != null;
        this.userSessionProvider = userSessionProvider;
        assert appLinkTrackerProvider != null;
        this.appLinkTrackerProvider = appLinkTrackerProvider;
        assert deepLinkParserProvider != null;
        this.deepLinkParserProvider = deepLinkParserProvider;
    }

    /**
     * This is the sole way to build the injector. Arguments are positional in constructor order,
     * and two of them share the AnalyticsTracker simple name, so their order matters.
     */
    public static MembersInjector<DeepLinkLaunchActivity> create(Provider<Context> contextProvider, Provider<AnalyticsTracker> trackerProvider, Provider<EventBus> utilsProvider, Provider<TaskExecutor> apiServiceProvider, Provider<ServerUrls> sessionManagerProvider, Provider<UserSessionHolder> userSessionProvider, Provider<com.bridetia.external.tracking.AnalyticsTracker> appLinkTrackerProvider, Provider<DeepLinkParser> deepLinkParserProvider) {  
        return new DeepLinkLaunchActivityInjector(contextProvider, trackerProvider, utilsProvider, apiServiceProvider, sessionManagerProvider, userSessionProvider, appLinkTrackerProvider, deepLinkParserProvider);
    }
}

/*
 * Fills the six injected fields LaunchActivity inherits and has none of its own to set. Each
 * stored provider is handed to the static helper of the base-class injector that owns the field:
 * first the three from the base activity, then the three from the network activity. Instances come
 * only from create(), and the same providers are reused on every call to injectMembers.
 */
package com.bridetia.app.launch;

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

public final class LaunchActivityInjector implements MembersInjector<LaunchActivity> {
    private final Provider<Context> contextProvider;
    private final Provider<AnalyticsTracker> trackerProvider;
    private final Provider<EventBus> utilsProvider;
    private final Provider<TaskExecutor> apiServiceProvider;
    private final Provider<ServerUrls> sessionManagerProvider;
    private final Provider<UserSessionHolder> userSessionProvider;

    @Override
    public final void injectMembers(LaunchActivity instance) {
        // A null activity is rejected before any provider is handed out.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Base activity fields come first, then the network activity's, following the class
        // hierarchy from top to bottom.
        BrideTiaActivity_MembersInjector.injectContext(instance, contextProvider);
        BrideTiaActivity_MembersInjector.injectTracker(instance, trackerProvider);
        BrideTiaActivity_MembersInjector.injectUtils(instance, utilsProvider);
        NetworkActivityMembersInjector.injectApiService(instance, apiServiceProvider);
        NetworkActivityMembersInjector.injectSessionManager(instance, sessionManagerProvider);
        NetworkActivityMembersInjector.injectUserSession(instance, userSessionProvider);
    }

    private LaunchActivityInjector(Provider<Context> contextProvider, Provider<AnalyticsTracker> trackerProvider, Provider<EventBus> utilsProvider, Provider<TaskExecutor> apiServiceProvider, Provider<ServerUrls> sessionManagerProvider, Provider<UserSessionHolder> userSessionProvider) {
        // These asserts check only when assertions are enabled; without them a null provider is
        // stored as is.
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
    }

    /**
     * The constructor is private, so this static method is the only way to get an instance.
     * Arguments map positionally onto the fields in the same order.
     */
    public static MembersInjector<LaunchActivity> create(Provider<Context> contextProvider, Provider<AnalyticsTracker> trackerProvider, Provider<EventBus> utilsProvider, Provider<TaskExecutor> apiServiceProvider, Provider<ServerUrls> sessionManagerProvider, Provider<UserSessionHolder> userSessionProvider) {  
        return new LaunchActivityInjector(contextProvider, trackerProvider, utilsProvider, apiServiceProvider, sessionManagerProvider, userSessionProvider);
    }
}

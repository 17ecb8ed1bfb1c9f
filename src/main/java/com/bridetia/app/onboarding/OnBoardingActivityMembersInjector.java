/*
 * Fills the injectable fields of OnBoardingActivity from eight providers. injectMembers first
 * passes the context, tracker and utils providers to the BrideTiaActivity helpers, then three more
 * providers to the NetworkActivity helpers. Only after that does it set the activity's own two
 * push fields, so inherited fields are filled before the subclass's. Instances come only from
 * create, because the constructor is private.
 */
package com.bridetia.app.onboarding;

import android.content.Context;

import com.bridetia.app.BrideTiaActivity_MembersInjector;
import com.bridetia.app.NetworkActivityMembersInjector;
import com.bridetia.app.UserSessionHolder;
import com.bridetia.data.net.ServerUrls;
import com.bridetia.data.net.TaskExecutor;
import com.bridetia.external.analytics.AnalyticsTracker;
import com.bridetia.external.pushnotification.GcmPreferences;
import com.bridetia.external.pushnotification.GcmRegistrationTask;
import com.bridetia.util.bus.EventBus;

public final class OnBoardingActivityMembersInjector implements dagger.MembersInjector<OnBoardingActivity> {
    /**
     * Each provider is matched to its target by generic type and by the injection call that reads
     * it. For example, netProvider yields the TaskExecutor passed to injectApiService.
     */
    private final javax.inject.Provider<Context> contextProvider;
    private final javax.inject.Provider<AnalyticsTracker> analyticsProvider;
    private final javax.inject.Provider<EventBus> utilProvider;
    private final javax.inject.Provider<TaskExecutor> netProvider;
    private final javax.inject.Provider<ServerUrls> netServiceProvider;
    private final javax.inject.Provider<UserSessionHolder> sessionProvider;
    private final javax.inject.Provider<GcmPreferences> eventProvider;
    private final javax.inject.Provider<GcmRegistrationTask> eventRecorderProvider;

    @Override
    public final void injectMembers(OnBoardingActivity instance) {
        // A null activity fails at once with a NullPointerException, before any provider is read.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            // The base-class helpers receive the Provider objects themselves rather than values,
            // so when get() runs is up to those helpers.
            BrideTiaActivity_MembersInjector.injectContext(instance, this.contextProvider);
            BrideTiaActivity_MembersInjector.injectTracker(instance, this.analyticsProvider);
            BrideTiaActivity_MembersInjector.injectUtils(instance, this.utilProvider);
            NetworkActivityMembersInjector.injectApiService(instance, this.netProvider);
            // netServiceProvider supplies the ServerUrls given to injectSessionManager, and
            // sessionProvider supplies the UserSessionHolder given to injectUserSession.
            NetworkActivityMembersInjector.injectSessionManager(instance, this.netServiceProvider);
            NetworkActivityMembersInjector.injectUserSession(instance, this.sessionProvider);
            // These two fields are set directly. Each injectMembers call invokes get() on both
            // providers, so whether the same objects come back depends on how the providers are
            // scoped.
            instance.pushPreferences = this.eventProvider.get();
            instance.pushRegistrationTask = this.eventRecorderProvider.get();
        }
    }

    private OnBoardingActivityMembersInjector(javax.inject.Provider<Context> contextProvider,
                                              javax.inject.Provider<AnalyticsTracker> analyticsProvider,
                                              javax.inject.Provider<EventBus> utilProvider,
                                              javax.inject.Provider<TaskExecutor> netProvider,
                                              javax.inject.Provider<ServerUrls> netServiceProvider,
                                              javax.inject.Provider<UserSessionHolder> sessionProvider,
                                              javax.inject.Provider<GcmPreferences> eventProvider,
                                              javax.inject.Provider<GcmRegistrationTask> eventRecorderProvider) {
        // The assert statements run only when Java assertions are enabled; otherwise a null
        // provider is stored as given and fails only when it is read.
        assert contextProvider != null;
        this.contextProvider = contextProvider;
        assert analyticsProvider != null;
        this.analyticsProvider = analyticsProvider;
        assert utilProvider != null;
        this.utilProvider = utilProvider;
        assert netProvider != null;
        this.netProvider = netProvider;
        assert netServiceProvider != null;
        this.netServiceProvider = netServiceProvider;
        assert sessionProvider != null;
        this.sessionProvider = sessionProvider;
        assert eventProvider != null;
        this.eventProvider = eventProvider;

        assert eventRecorderProvider != null;
        this.eventRecorderProvider = eventRecorderProvider;
    }

    /**
     * Static entry point; returns the injector as a dagger.MembersInjector so callers depend only on that type.
     */
    public static dagger.MembersInjector<OnBoardingActivity> create(javax.inject.Provider<Context> contextProvider,
                                                   javax.inject.Provider<AnalyticsTracker> analyticsProvider,
                                                   javax.inject.Provider<EventBus> utilProvider,
                                                   javax.inject.Provider<TaskExecutor> netProvider,
                                                   javax.inject.Provider<ServerUrls> netServiceProvider,
                                                   javax.inject.Provider<UserSessionHolder> sessionProvider,
                                                   javax.inject.Provider<GcmPreferences> eventProvider,
                                                   javax.inject.Provider<GcmRegistrationTask> eventRecorderProvider) {
        return new OnBoardingActivityMembersInjector(contextProvider,
                analyticsProvider,
                utilProvider,
                netProvider,
                netServiceProvider,
                sessionProvider,
                eventProvider,
                eventRecorderProvider);
    }
}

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

/**
 * Fills the injected fields of an OnBoardingActivity from eight providers fixed at construction;
 * one injector can serve any number of instances.
 */
public final class OnBoardingActivityMembersInjector implements b.a_2<OnBoardingActivity> {
    private final c.a.a_2<Context> contextProvider;
    private final c.a.a_2<AnalyticsTracker> analyticsProvider;
    private final c.a.a_2<EventBus> utilProvider;
    private final c.a.a_2<TaskExecutor> netProvider;
    private final c.a.a_2<ServerUrls> netServiceProvider;
    private final c.a.a_2<UserSessionHolder> sessionProvider;
    private final c.a.a_2<GcmPreferences> eventProvider;
    private final c.a.a_2<GcmRegistrationTask> eventRecorderProvider;

    /**
     * Rejects a null instance before any provider is touched, so a failed call leaves no field
     * half-set.
     */
    @Override
    public final void a(OnBoardingActivity instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            // Inherited fields are filled first through the shared helpers of each base class,
            // then the two fields declared on this activity.
            BrideTiaActivity_MembersInjector.injectContext(instance, this.contextProvider);
            BrideTiaActivity_MembersInjector.injectTracker(instance, this.analyticsProvider);
            BrideTiaActivity_MembersInjector.injectUtils(instance, this.utilProvider);
            NetworkActivityMembersInjector.injectApiService(instance, this.netProvider);
            NetworkActivityMembersInjector.injectSessionManager(instance, this.netServiceProvider);
            NetworkActivityMembersInjector.injectUserSession(instance, this.sessionProvider);
            // These two call a() on their providers at injection time, so each instance gets
            // whatever the provider hands out at that moment; the helpers above are given the
            // providers themselves.
            instance.pushPreferences = this.eventProvider.a();
            instance.pushRegistrationTask = this.eventRecorderProvider.a();
        }
    }

    /**
     * Private; instances come only from create(). The asserts run only when assertions are
     * enabled, so otherwise a null provider is stored as is and shows up only when injection uses
     * it.
     */
    private OnBoardingActivityMembersInjector(c.a.a_2<Context> contextProvider,
                                              c.a.a_2<AnalyticsTracker> analyticsProvider,
                                              c.a.a_2<EventBus> utilProvider,
                                              c.a.a_2<TaskExecutor> netProvider,
                                              c.a.a_2<ServerUrls> netServiceProvider,
                                              c.a.a_2<UserSessionHolder> sessionProvider,
                                              c.a.a_2<GcmPreferences> eventProvider,
                                              c.a.a_2<GcmRegistrationTask> eventRecorderProvider) {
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
     * Static entry point; returns the injector as a b.a_2 so callers depend only on that type.
     */
    public static b.a_2<OnBoardingActivity> create(c.a.a_2<Context> contextProvider,
                                                   c.a.a_2<AnalyticsTracker> analyticsProvider,
                                                   c.a.a_2<EventBus> utilProvider,
                                                   c.a.a_2<TaskExecutor> netProvider,
                                                   c.a.a_2<ServerUrls> netServiceProvider,
                                                   c.a.a_2<UserSessionHolder> sessionProvider,
                                                   c.a.a_2<GcmPreferences> eventProvider,
                                                   c.a.a_2<GcmRegistrationTask> eventRecorderProvider) {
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

/*
 * Fills the three BrideTiaActivity fields of WalkthroughActivity (context, tracker and utils) by
 * passing each provider to the base-class injection helpers. Nothing else is set here. Instances
 * come only from the static create, since the constructor is private.
 */
package com.bridetia.app.onboarding.walkthrough;

import android.content.Context;

import com.bridetia.app.BrideTiaActivity_MembersInjector;
import com.bridetia.external.analytics.AnalyticsTracker;
import com.bridetia.util.bus.EventBus;

public final class WalkthroughActivityMembersInjector implements dagger.MembersInjector<WalkthroughActivity> {
    private final javax.inject.Provider<Context> contextProvider;
    private final javax.inject.Provider<AnalyticsTracker> analyticsProvider;
    private final javax.inject.Provider<EventBus> utilProvider;

    @Override
    public final void injectMembers(WalkthroughActivity instance) {
        // A null activity throws NullPointerException before any provider is touched.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            BrideTiaActivity_MembersInjector.injectContext(instance, this.contextProvider);
            BrideTiaActivity_MembersInjector.injectTracker(instance, this.analyticsProvider);
            BrideTiaActivity_MembersInjector.injectUtils(instance, this.utilProvider);
        }
    }

    private WalkthroughActivityMembersInjector(javax.inject.Provider<Context> contextProvider,
                                               javax.inject.Provider<AnalyticsTracker> analyticsProvider,
                                               javax.inject.Provider<EventBus> utilProvider) {
        // These asserts are checked only when Java assertions are enabled; otherwise null
        // providers are stored as given.
        assert contextProvider != null;
        this.contextProvider = contextProvider;
        assert analyticsProvider != null;
        this.analyticsProvider = analyticsProvider;
        assert utilProvider != null;
        this.utilProvider = utilProvider;
    }

    public static dagger.MembersInjector<WalkthroughActivity> create(javax.inject.Provider<Context> contextProvider,
                                                    javax.inject.Provider<AnalyticsTracker> analyticsProvider,
                                                    javax.inject.Provider<EventBus> utilProvider) {
        return new WalkthroughActivityMembersInjector(contextProvider, analyticsProvider, utilProvider);
    }
}

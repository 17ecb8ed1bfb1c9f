package com.bridetia.app.onboarding.walkthrough;

import android.content.Context;

import com.bridetia.app.BrideTiaActivity_MembersInjector;
import com.bridetia.external.analytics.AnalyticsTracker;
import com.bridetia.util.bus.EventBus;

/**
 * Injects only the three inherited activity fields; this injector sets no fields declared on
 * WalkthroughActivity itself.
 */
public final class WalkthroughActivityMembersInjector implements b.a_2<WalkthroughActivity> {
    private final c.a.a_2<Context> contextProvider;
    private final c.a.a_2<AnalyticsTracker> analyticsProvider;
    private final c.a.a_2<EventBus> utilProvider;

    @Override
    public final void a(WalkthroughActivity instance) {
        // A null instance fails fast with a NullPointerException before any provider is used.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            BrideTiaActivity_MembersInjector.injectContext(instance, this.contextProvider);
            BrideTiaActivity_MembersInjector.injectTracker(instance, this.analyticsProvider);
            BrideTiaActivity_MembersInjector.injectUtils(instance, this.utilProvider);
        }
    }

    /**
     * Private, so callers must go through create(); the asserts apply only when assertions are
     * enabled.
     */
    private WalkthroughActivityMembersInjector(c.a.a_2<Context> contextProvider,
                                               c.a.a_2<AnalyticsTracker> analyticsProvider,
                                               c.a.a_2<EventBus> utilProvider) {
        assert contextProvider != null;
        this.contextProvider = contextProvider;
        assert analyticsProvider != null;
        this.analyticsProvider = analyticsProvider;
        assert utilProvider != null;
        this.utilProvider = utilProvider;
    }

    public static b.a_2<WalkthroughActivity> create(c.a.a_2<Context> contextProvider,
                                                    c.a.a_2<AnalyticsTracker> analyticsProvider,
                                                    c.a.a_2<EventBus> utilProvider) {
        return new WalkthroughActivityMembersInjector(contextProvider, analyticsProvider, utilProvider);
    }
}

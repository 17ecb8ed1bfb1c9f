package com.bridetia.external.facebook;

import c.a.a_2;
import b.a.b_2;

/**
 * Exposes the Facebook tracker under the AnalyticsTracker interface.
 */
public final class FacebookModuleProvideFactory
    implements b_2<AnalyticsTracker> {
    private final FacebookModule module;
    private final a_2<FacebookAnalyticsTracker> analyticsProvider;

    @Override public final AnalyticsTracker a() {
        // Asks analyticsProvider again on every call; nothing is cached here.
        return b.a.d_2.a(analyticsProvider.a(),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    private FacebookModuleProvideFactory(FacebookModule module,
                                         a_2<FacebookAnalyticsTracker> analyticsProvider) {
        assert module != null;
        this.module = module;
        assert analyticsProvider != null;
        this.analyticsProvider = analyticsProvider;
    }

    /**
     * Both arguments are required; the constructor asserts neither is null.
     */
    public static b_2<AnalyticsTracker> create(FacebookModule module,
                                               a_2<FacebookAnalyticsTracker> analyticsProvider) {
        return new FacebookModuleProvideFactory(module, analyticsProvider);
    }
}

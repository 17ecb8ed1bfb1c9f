package com.bridetia.external.facebook;

import android.content.Context;

import b.a.b_2;
import c.a.a_2;

public final class FacebookEventTrackerFactory implements b_2<FacebookEventTracker> {
    private final a_2<Context> contextProvider;
    private final a_2<AnalyticsTracker> trackerProvider;

    @Override
    public final FacebookEventTracker a() {
        // Both providers are asked again on every call, so each call builds a new tracker.
        return new FacebookEventTracker(contextProvider.a(), trackerProvider.a());
    }

    private FacebookEventTrackerFactory(final a_2<Context> contextProvider, final a_2<AnalyticsTracker> facebookAnalyticsHelperProvider) {
        assert contextProvider != null;
        this.contextProvider = contextProvider;
        assert facebookAnalyticsHelperProvider != null;
        this.trackerProvider = facebookAnalyticsHelperProvider;
    }

    /**
     * The second provider is stored as trackerProvider. Both arguments are required; the
     * constructor asserts neither is null.
     */
    public static b_2<FacebookEventTracker> create(final a_2<Context> contextProvider, final a_2<AnalyticsTracker> facebookAnalyticsHelperProvider) {
        return new FacebookEventTrackerFactory(contextProvider, facebookAnalyticsHelperProvider);
    }
}

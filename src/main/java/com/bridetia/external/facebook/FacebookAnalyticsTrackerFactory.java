package com.bridetia.external.facebook;

import android.app.Application;

import b.a.b_2;
import c.a.a_2;

public final class FacebookAnalyticsTrackerFactory
    implements b_2<FacebookAnalyticsTracker> {
    private final a_2<Application> applicationProvider;

    @Override public final FacebookAnalyticsTracker a() {
        // Each call builds a new tracker, which needs its own init call.
        return new FacebookAnalyticsTracker(applicationProvider.a());
    }

    private FacebookAnalyticsTrackerFactory(
        a_2<Application> applicationProvider) {
        assert applicationProvider != null;
        this.applicationProvider = applicationProvider;
    }

    /**
     * The argument is required; the constructor asserts it is not null.
     */
    public static b_2<FacebookAnalyticsTracker> create(
        a_2<Application> applicationProvider) {
        return new FacebookAnalyticsTrackerFactory(applicationProvider);
    }
}

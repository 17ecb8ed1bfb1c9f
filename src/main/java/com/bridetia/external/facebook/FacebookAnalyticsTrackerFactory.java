/*
 * Dagger factory that builds a new FacebookAnalyticsTracker around the provided Application on
 * every get(). The tracker is not initialised here, so callers still have to call init() on it.
 */
package com.bridetia.external.facebook;

import android.app.Application;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class FacebookAnalyticsTrackerFactory
    implements Factory<FacebookAnalyticsTracker> {
    private final Provider<Application> applicationProvider;

    @Override public final FacebookAnalyticsTracker get() {
        return new FacebookAnalyticsTracker(applicationProvider.get());
    }

    private FacebookAnalyticsTrackerFactory(
        Provider<Application> applicationProvider) {
        assert applicationProvider != null;
        this.applicationProvider = applicationProvider;
    }

    /**
     * create() is the only entry point, and the private constructor asserts that the provider is
     * non-null.
     */
    public static Factory<FacebookAnalyticsTracker> create(
        Provider<Application> applicationProvider) {
        return new FacebookAnalyticsTrackerFactory(applicationProvider);
    }
}

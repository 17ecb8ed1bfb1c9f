/*
 * Dagger factory that creates a new FacebookEventTracker on each get(). The Context and the
 * AnalyticsTracker are pulled from their providers at that moment.
 */
package com.bridetia.external.facebook;

import android.content.Context;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class FacebookEventTrackerFactory implements Factory<FacebookEventTracker> {
    private final Provider<Context> contextProvider;
    private final Provider<AnalyticsTracker> trackerProvider;

    @Override
    public final FacebookEventTracker get() {
        return new FacebookEventTracker(contextProvider.get(), trackerProvider.get());
    }

    /**
     * The provider parameter named facebookAnalyticsHelperProvider is the one stored as
     * trackerProvider. When assertions are enabled, the asserts reject null providers.
     */
    private FacebookEventTrackerFactory(final Provider<Context> contextProvider, final Provider<AnalyticsTracker> facebookAnalyticsHelperProvider) {
        assert contextProvider != null;
        this.contextProvider = contextProvider;
        assert facebookAnalyticsHelperProvider != null;
        this.trackerProvider = facebookAnalyticsHelperProvider;
    }

    /**
     * create() is the only way in, because the constructor is private.
     */
    public static Factory<FacebookEventTracker> create(final Provider<Context> contextProvider, final Provider<AnalyticsTracker> facebookAnalyticsHelperProvider) {
        return new FacebookEventTrackerFactory(contextProvider, facebookAnalyticsHelperProvider);
    }
}

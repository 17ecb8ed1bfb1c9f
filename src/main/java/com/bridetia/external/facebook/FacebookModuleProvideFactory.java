/*
 * Dagger factory that binds AnalyticsTracker to FacebookAnalyticsTracker. get() takes whatever the
 * Facebook provider returns and hands it out under the interface. If that value is null, it throws
 * a NullPointerException with the @Provides message.
 */
package com.bridetia.external.facebook;

import javax.inject.Provider;
import dagger.internal.Factory;

public final class FacebookModuleProvideFactory
    implements Factory<AnalyticsTracker> {
    private final FacebookModule module;
    private final Provider<FacebookAnalyticsTracker> analyticsProvider;

    @Override public final AnalyticsTracker get() {
        return dagger.internal.Preconditions.checkNotNull(analyticsProvider.get(),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * When assertions are enabled, the asserts reject a null module or a null provider.
     */
    private FacebookModuleProvideFactory(FacebookModule module,
                                         Provider<FacebookAnalyticsTracker> analyticsProvider) {
        assert module != null;
        this.module = module;
        assert analyticsProvider != null;
        this.analyticsProvider = analyticsProvider;
    }

    /**
     * create() is the only public entry point to this factory.
     */
    public static Factory<AnalyticsTracker> create(FacebookModule module,
                                               Provider<FacebookAnalyticsTracker> analyticsProvider) {
        return new FacebookModuleProvideFactory(module, analyticsProvider);
    }
}

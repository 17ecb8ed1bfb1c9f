/*
 * Dagger factory for the ApplicationMonitor binding. Its get delegates to the NewRelicMonitor
 * provider, so consumers depend on the interface while New Relic supplies the implementation.
 */
package com.bridetia.external.analytics2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ProvideAnalyticsFactory implements Factory<ApplicationMonitor> {

    private final AnalyticsModule module;
    private final Provider<NewRelicMonitor> applicationProvider;

    @Override
    public final ApplicationMonitor get() {
        // A null from the delegate becomes a NullPointerException with this message, because the
        // binding is declared non-nullable.
        return Preconditions.checkNotNull(this.applicationProvider.get(), "Cannot return null from a non-@Nullable @Provides method");
    }

    private ProvideAnalyticsFactory(AnalyticsModule analyticsModule, Provider<NewRelicMonitor> provider) {
        // These null checks are assertions, active only when assertions are enabled.
        assert analyticsModule != null;
        this.module = analyticsModule;
        assert provider != null;
        this.applicationProvider = provider;
    }

    /**
     * The only entry point for building the factory, because the constructor is private.
     */
    public static Factory<ApplicationMonitor> create(AnalyticsModule analyticsModule, Provider<NewRelicMonitor> provider) {
        return new ProvideAnalyticsFactory(analyticsModule, provider);
    }
}

/*
 * Dagger factory that hands out the Fabric-backed reporter under the CrashReporter interface. Each
 * get() asks the wrapped provider for a FabricCrashReporter and returns it as a CrashReporter. If
 * the provider yields null, checkNotNull throws a NullPointerException with the @Provides message.
 */
package com.bridetia.external.crashreporting;

import javax.inject.Provider;
import dagger.internal.Factory;

public final class CrashReportingProviderFactory implements Factory<CrashReporter> {
    private final CrashReportingModule module;
    private final Provider<FabricCrashReporter> reporterProvider;

    @Override
    public final CrashReporter get() {
        return dagger.internal.Preconditions.checkNotNull(reporterProvider.get(), "Cannot return null from a non-@Nullable @Provides method");
    }

    private CrashReportingProviderFactory(final CrashReportingModule module, final Provider<FabricCrashReporter> reporterProvider) {
        assert module != null;
        this.module = module;
        assert reporterProvider != null;
        this.reporterProvider = reporterProvider;
    }

    /**
     * create() is the only way to build this factory, because the constructor is private. When
     * assertions are enabled, the constructor's asserts reject null arguments.
     */
    public static Factory<CrashReporter> create(final CrashReportingModule module, final Provider<FabricCrashReporter> reporterProvider) {
        return new CrashReportingProviderFactory(module, reporterProvider);
    }
}

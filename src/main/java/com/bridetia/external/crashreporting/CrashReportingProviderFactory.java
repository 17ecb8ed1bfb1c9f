package com.bridetia.external.crashreporting;

import c.a.a_2;
import b.a.b_2;

public final class CrashReportingProviderFactory implements b_2<CrashReporter> {
    private final CrashReportingModule module;
    private final a_2<FabricCrashReporter> reporterProvider;

    @Override
    public final CrashReporter a() {
        // Asks reporterProvider again on every call and caches nothing, so each call gets whatever
        // that provider returns.
        return b.a.d_2.a(reporterProvider.a(), "Cannot return null from a non-@Nullable @Provides method");
    }

    private CrashReportingProviderFactory(final CrashReportingModule module, final a_2<FabricCrashReporter> reporterProvider) {
        assert module != null;
        this.module = module;
        assert reporterProvider != null;
        this.reporterProvider = reporterProvider;
    }

    /**
     * Both arguments are required; the constructor asserts neither is null.
     */
    public static b_2<CrashReporter> create(final CrashReportingModule module, final a_2<FabricCrashReporter> reporterProvider) {
        return new CrashReportingProviderFactory(module, reporterProvider);
    }
}

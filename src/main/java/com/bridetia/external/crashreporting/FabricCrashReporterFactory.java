package com.bridetia.external.crashreporting;

import b.a.b_2;

/**
 * A single enum instance acts as the factory, but each a() call returns a new reporter.
 */
public enum FabricCrashReporterFactory implements b_2<FabricCrashReporter> {
    INSTANCE;

    @Override
    public final FabricCrashReporter a() {
        return new FabricCrashReporter();
    }

    public static b_2<FabricCrashReporter> create() {
        return INSTANCE;
    }
}

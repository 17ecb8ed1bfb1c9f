/*
 * Stateless factory held as a single enum constant. create() always returns that constant, and
 * each get() builds a new FabricCrashReporter.
 */
package com.bridetia.external.crashreporting;

import dagger.internal.Factory;

public enum FabricCrashReporterFactory implements Factory<FabricCrashReporter> {
    INSTANCE;

    @Override
    public final FabricCrashReporter get() {
        return new FabricCrashReporter();
    }

    public static Factory<FabricCrashReporter> create() {
        return INSTANCE;
    }
}

package com.bridetia.external.crashreporting;

import android.content.Context;

public final class FabricCrashReporter implements CrashReporter {
    @Override
    public final void initialize(final Context context) {
        // Each call passes the context and a newly created Crashlytics instance.
        io.fabric.sdk.android.Fabric.with(context, new com.crashlytics.android.Crashlytics());
    }
}

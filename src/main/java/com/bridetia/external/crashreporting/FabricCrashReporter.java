package com.bridetia.external.crashreporting;

import android.content.Context;

public final class FabricCrashReporter implements CrashReporter {
    @Override
    public final void initialize(final Context context) {
        // Each call passes the context and a newly created com.a.a.a_2 instance.
        io.a.a.a.d_2.a(context, new com.a.a.a_2());
    }
}

// Stand-in for Fabric (io.fabric.sdk.android, not served): starts the kits it is given, once
// each per application. Written for this project's callers only.
package io.fabric.sdk.android;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public final class Fabric {
    private static Fabric singleton;
    private final Context context;
    private final List<Class<?>> started = new ArrayList<>();

    private Fabric(Context context) {
        this.context = context;
    }

    public static synchronized Fabric with(Context context, Kit... kits) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (singleton == null || singleton.context != app) {
            singleton = new Fabric(app);
        }
        for (Kit kit : kits) {
            if (!singleton.started.contains(kit.getClass())) {
                singleton.started.add(kit.getClass());
                kit.onStart(app);
            }
        }
        return singleton;
    }
}

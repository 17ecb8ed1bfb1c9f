// Stand-in for Fabric's Kit (io.fabric.sdk.android, not served): the base of the kits that
// Fabric.with starts. Written for this project's callers only.
package io.fabric.sdk.android;

import android.content.Context;

public abstract class Kit {
    /** Called once by Fabric.with with the application context. */
    protected abstract void onStart(Context context);
}

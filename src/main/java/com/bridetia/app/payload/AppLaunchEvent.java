/*
 * Immutable event that bundles the launch Intent, a boolean flag and the LaunchSource. The
 * @NonNull marks are lint hints only, so the constructor does not check them at runtime.
 */
package com.bridetia.app.payload;

import android.content.Intent;
import android.support.annotation.NonNull;

import com.bridetia.app.launch.LaunchSource;

public final class AppLaunchEvent {
    @NonNull
    public final Intent intent;

    public final boolean flag;

    @NonNull
    public final LaunchSource source;

    public AppLaunchEvent(@NonNull Intent intent, boolean flag, @NonNull LaunchSource source) {
        this.intent = intent;
        this.flag = flag;
        this.source = source;
    }
}

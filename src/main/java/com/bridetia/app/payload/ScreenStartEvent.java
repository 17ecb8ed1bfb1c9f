/*
 * Immutable event carrying the name of a screen, marked non-null.
 */
package com.bridetia.app.payload;

import android.support.annotation.NonNull;

public final class ScreenStartEvent {
    @NonNull
    public final String screenName;

    public ScreenStartEvent(@NonNull String screenName) {
        this.screenName = screenName;
    }
}

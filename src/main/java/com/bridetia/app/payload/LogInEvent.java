/*
 * Event carrying a username; the field is public and not final.
 */
package com.bridetia.app.payload;

import android.support.annotation.NonNull;

public final class LogInEvent {
    @NonNull
    public String username;

    public LogInEvent(@NonNull String username) {
        this.username = username;
    }
}

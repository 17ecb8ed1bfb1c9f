/*
 * Immutable event carrying the user response, which may be null.
 */
package com.bridetia.app.payload;

import android.support.annotation.Nullable;

import com.bridetia.data.accounts.UserResponse;

public final class LogOutEvent {
    @Nullable
    public final UserResponse user;

    public LogOutEvent(@Nullable UserResponse user) {
        this.user = user;
    }
}

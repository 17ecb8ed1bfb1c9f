/*
 * Pairs a PushNotification with an enabled flag, both fixed at construction in public final
 * fields.
 */
package com.bridetia.domain.notification.holder;

import android.support.annotation.NonNull;

import com.bridetia.domain.notification2.PushNotification;

public final class FlaggedNotification {
    public final @NonNull PushNotification notification;
    public final boolean enabled;

    public FlaggedNotification(@NonNull final PushNotification notification, final boolean enabled) {
        this.notification = notification;
        this.enabled = enabled;
    }
}

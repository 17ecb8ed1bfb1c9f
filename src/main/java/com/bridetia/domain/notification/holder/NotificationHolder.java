/*
 * Holds one PushNotification in a public final field that is set once at construction.
 */
package com.bridetia.domain.notification.holder;

import android.support.annotation.NonNull;

import com.bridetia.domain.notification2.PushNotification;

public final class NotificationHolder {
    public final @NonNull PushNotification notification;

    public NotificationHolder(@NonNull final PushNotification notification) {
        this.notification = notification;
    }
}

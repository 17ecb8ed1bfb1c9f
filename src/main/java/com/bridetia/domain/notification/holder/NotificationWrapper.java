/*
 * Holds one PushNotification in a public final field. It has the same shape as NotificationHolder
 * but is a distinct type.
 */
package com.bridetia.domain.notification.holder;

import android.support.annotation.NonNull;

import com.bridetia.domain.notification2.PushNotification;

public final class NotificationWrapper {
    public final @NonNull PushNotification notification;

    public NotificationWrapper(@NonNull final PushNotification notification) {
        this.notification = notification;
    }
}

/*
 * Posts the notification on activity.utils, wrapped in a FlaggedNotification with the flag set to
 * false. Unlike the completion runnable, it does not launch the notification.
 */
package com.bridetia.app.booking;

import com.bridetia.domain.notification.holder.FlaggedNotification;
import com.bridetia.domain.notification2.PushNotification;

final class BookingFlowEventRunnable implements Runnable {
    final BookingFlowActivity activity;
    final PushNotification event;

    BookingFlowEventRunnable(BookingFlowActivity activity, PushNotification event) {
        this.activity = activity;
        this.event = event;
    }

    @Override public final void run() {
        activity.utils.post(new FlaggedNotification(event, false));
    }
}

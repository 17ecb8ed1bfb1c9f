/*
 * Posts the notification on activity.utils, wrapped in a FlaggedNotification with the flag set to
 * true. It then launches the notification using the application context rather than the activity
 * itself.
 */
package com.bridetia.app.booking;

import com.bridetia.domain.notification.holder.FlaggedNotification;
import com.bridetia.domain.notification2.PushNotification;

final class BookingFlowCompleteRunnable implements Runnable {
    final BookingFlowActivity activity;
    final PushNotification event;

    BookingFlowCompleteRunnable(BookingFlowActivity activity, PushNotification event) {
        this.activity = activity;
        this.event = event;
    }

    @Override public final void run() {
        activity.utils.post(new FlaggedNotification(event, true));
        event.launch(activity.getApplicationContext());
    }
}

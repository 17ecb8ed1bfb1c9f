/*
 * Push listener service that turns an incoming message into either a system notification or an
 * in-app event. The constructor injects a PushNotificationDependencies, and onMessageReceived then
 * checks push consent and parses the bundle. While no app activity is started, it posts a
 * notification whose tap broadcasts the action to PushNotificationBroadcastReceiver. Otherwise it
 * posts the action on the event bus.
 */
package com.bridetia.app.pushnotifications;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;

import com.bridetia.R;
import com.bridetia.app.component.ComponentHolder;
import com.bridetia.data.DataException;
import com.bridetia.data.pushnotifications.PushNotificationParser;
import com.bridetia.domain.notification.PushNotification;
import com.bridetia.domain.notification.holder.NotificationWrapper;
import com.bridetia.util.ActivityTracker;
import com.bridetia.util.BundleUtils;
import com.bridetia.util.bus.EventBus;
import com.bridetia.util.bus.EventPoster;
import com.leanplum.LeanplumPushListenerService;

public class PushNotificationListenerService extends LeanplumPushListenerService {

    /**
     * Set by injection in the constructor and read by onMessageReceived.
     */
    PushNotificationDependencies dependencies;

    /**
     * ComponentHolder.component must be set before the system creates this service, or
     * the constructor fails.
     */
    public PushNotificationListenerService() {
        ComponentHolder.component.inject(this);
    }

    @Override
    public void onMessageReceived(String from, Bundle bundle) {
        // The base class sees every message, including those later dropped for missing consent or
        // a parse error.
        super.onMessageReceived(from, bundle);

        PushNotificationDependencies deps = dependencies;
        timber.log.Timber.d("Received push notification.");
        if (!deps.settings.hasPushConsent()) {
            timber.log.Timber.i("Ignored GCM message: push notifications are disabled.");
            return;
        }
        PushNotification notification;
        try {
            // Parse
            String message = bundle.getString("message");
            // A "message" string is parsed when present; otherwise the bundle is parsed under the
            // "lp_message" key.
            if (message != null) {
                notification = PushNotificationParser.parse(message);
            } else {
                notification = PushNotificationParser.parseBundle(bundle, "lp_message");
            }

            ActivityTracker activityTracker = deps.activityTracker;
            // Only show a notification while no activity of the app is started.
            if (!(activityTracker.counter != null
                    && ActivityTracker.ActivityCounter.getStartedCount(activityTracker.counter) > 0)) {
                // Build and fire notification.
                String s = notification.getMessage();
                // The tap broadcasts only the notification's action, not its message text.
                PendingIntent pi = PushNotificationBroadcastReceiver.createPendingIntent(deps.context, notification.getAction());
                Notification n = new NotificationCompat.Builder(deps.context)
                        .setStyle(new NotificationCompat.BigTextStyle().bigText(s))
                        .setContentText(s)
                        .setContentIntent(pi)
                        .setSmallIcon(R.drawable.ic_stat_notify)
                        .setAutoCancel(true)
                        .setContentTitle(deps.context.getString(R.string.push_notification_title))
                        .build();
                // The NotificationManager is looked up through the holder's context, not this
                // service's.
                NotificationManager m = (NotificationManager) deps.appHolder.context.getSystemService(NOTIFICATION_SERVICE);
                // With the id fixed at 1, a new notification replaces any earlier one still shown.
                m.notify(1, n);
                timber.log.Timber.d("Showing push notification.");
            } else {
                EventBus eventBus = deps.eventBus;
                NotificationWrapper notificationWrapper = new NotificationWrapper(notification.getAction());
                // The event is posted through the bus handler, so subscribers get it later on that
                // handler's thread, not during this call.
                eventBus.handler.post(new EventPoster(eventBus, notificationWrapper));

                timber.log.Timber.i("Push notification ignored: app is in foreground.");
            }
        } catch (DataException e) {
            // Only DataException is caught; nothing is shown, and the whole bundle is logged.
            timber.log.Timber.e(e, "Invalid push notification bundle: %s", BundleUtils.bundleToString(bundle));
        }
    }
}

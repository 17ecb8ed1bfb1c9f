/*
 * Broadcast receiver for the app's notification action, which carries a serialized
 * PushNotification in an intent extra. The static helpers build the matching IntentFilter and the
 * PendingIntent placed on a notification. onReceive posts the action in a NotificationHolder,
 * aborts the broadcast and then hands the action to handleAction.
 */
package com.bridetia.app.pushnotifications;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.bridetia.app.component.ComponentHolder;
import com.bridetia.domain.notification2.PushNotification;
import com.bridetia.domain.notification.holder.NotificationHolder;
import com.bridetia.util.ForwardOrderedBroadcastReceiver;
import com.bridetia.util.Preconditions;

/**
 * Handles the app's notification broadcasts, which carry a serialized PushNotification action.
 */
public class PushNotificationBroadcastReceiver extends BroadcastReceiver {

    @Override
    public final void onReceive(Context context, Intent intent) {
        timber.log.Timber.d("%s received intent", getClass().getSimpleName());

        // The extra is read under EXTRA_ACTION, the same key createPendingIntent writes.
        PushNotification action = (PushNotification) intent.getSerializableExtra(EXTRA_ACTION);
        Preconditions.checkNotNull(action, "no action!");
        // The action is posted before it is launched, so the post happens even if launching fails.
        ComponentHolder.component.getPreferences().post(new NotificationHolder(action));

        // abortBroadcast stops an ordered broadcast from reaching lower-priority receivers.
        abortBroadcast();

        // The application context is passed on instead of the receiver's context.
        context = context.getApplicationContext();
        handleAction(context, action);
    }

    /**
     * Subclasses may override this step; the default only launches the action.
     */
    public void handleAction(Context context, PushNotification pn) {
        pn.launch(context);
    }

    private static final String EXTRA_ACTION = "extra_action";

    private static final String ACTION = "com.bridetia.NOTIFICATION";

    /**
     * The priority sets this receiver's place in an ordered broadcast, where a higher value is
     * reached first.
     */
    public static IntentFilter createFilter(int priority) {
        IntentFilter filter = new IntentFilter(ACTION);
        filter.setPriority(priority);
        return filter;
    }

    public static PendingIntent createPendingIntent(Context context, PushNotification pushNotification) {
        Intent intent = new Intent(ACTION);
        intent.putExtra(EXTRA_ACTION, pushNotification);
        // Delivery is limited to receivers in the "com.bridetia" package.
        intent.setPackage("com.bridetia");

        intent = ForwardOrderedBroadcastReceiver.createForwardIntent(intent);
        // With the request code always 0 and FLAG_UPDATE_CURRENT, a PendingIntent matching an
        // existing one keeps it and replaces its extras.
        int notifId = 0;

        return PendingIntent.getBroadcast(
                context,
                notifId,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }
}

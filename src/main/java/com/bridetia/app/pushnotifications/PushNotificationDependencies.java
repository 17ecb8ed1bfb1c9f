/*
 * Bundles the collaborators that PushNotificationListenerService uses while handling a message.
 * The factory builds each instance, and the service reads the package-private fields directly.
 */
package com.bridetia.app.pushnotifications;

import android.content.Context;

import com.bridetia.app.context.ContextHolder;
import com.bridetia.data.pushnotifications.PushNotificationParser;
import com.bridetia.external.pushnotification.GcmPreferences;
import com.bridetia.util.ActivityTracker;
import com.bridetia.util.bus.EventBus;

public final class PushNotificationDependencies {
    final Context context;
    final ActivityTracker activityTracker;
    final ContextHolder appHolder;
    final EventBus eventBus;
    final PushNotificationParser parser;
    final GcmPreferences settings;

    /**
     * The parameter order differs from the field order, and all values are stored as given.
     */
    PushNotificationDependencies(Context context, EventBus eventBus, PushNotificationParser parser, ActivityTracker activityTracker, ContextHolder appHolder, GcmPreferences settings) {
        super();

        this.context = context;
        this.eventBus = eventBus;
        this.parser = parser;
        this.activityTracker = activityTracker;
        this.appHolder = appHolder;
        this.settings = settings;
    }
}

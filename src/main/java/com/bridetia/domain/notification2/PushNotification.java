/*
 * Base for notifications that open the app. launch builds a back stack, lets the subclass add its
 * intents through buildStack, puts the launch activity's intent on top, and fires the whole stack
 * through one PendingIntent. homeIntent gives subclasses a home-screen intent flagged
 * FLAG_ACTIVITY_CLEAR_TOP to put at the bottom of their stack.
 */
package com.bridetia.domain.notification2;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.app.TaskStackBuilder;

import com.bridetia.app.launch.PushNotificationLaunchActivity;
import com.bridetia.app.search.HomeActivity;

import java.io.Serializable;

public abstract class PushNotification implements Serializable {

    public abstract @NonNull
    String getType();

    public final void launch(@NonNull final Context context) {
        final TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
        buildStack(stackBuilder, context);
        // Added after buildStack so the launch activity is the topmost activity and is shown
        // first. The subclass intents sit behind it for back navigation.
        stackBuilder.addNextIntent(PushNotificationLaunchActivity.createIntent(context));
        try {
            // Request code 0 with FLAG_UPDATE_CURRENT reuses a matching pending intent and
            // replaces its extras, and FLAG_IMMUTABLE keeps the receiver from changing it. A
            // cancelled intent is only logged, so launch still returns normally.
            stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE).send();
        } catch (final PendingIntent.CanceledException e) {
            timber.log.Timber.e(e, "This should never happen");
        }
    }

    protected abstract void buildStack(@NonNull TaskStackBuilder stack, @NonNull Context context);

    protected static Intent homeIntent(@NonNull final Context context) {
        // CLEAR_TOP finishes the activities above an existing home instance instead of stacking a
        // second home activity.
        return HomeActivity.createIntent(context).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    }
}

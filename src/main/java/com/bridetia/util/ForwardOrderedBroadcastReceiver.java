package com.bridetia.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Simple {@link android.content.BroadcastReceiver} that is responsible for forwarding a broadcast as an ordered broadcast.
 *
 */
public class ForwardOrderedBroadcastReceiver extends BroadcastReceiver {

    /**
     * This receiver forwards a wrapped intent as an ordered broadcast.
     */
    private static final String BROADCAST_ACTION = "com.bridetia.FORWARD_AS_ORDERED_BROADCAST";
    private static final String EXTRA_FORWARD_INTENT = "extra_forward_intent";

    /**
     * Creates an Intent that will cause this broadcast receiver to fire an ordered broadcast based on the given intent.
     * @param forwardIntent The {@link android.content.Intent} to forward.
     * @return An Intent that can fire an ordered broadcast.
     */
    public static Intent createForwardIntent(final Intent forwardIntent) {
        final Intent intent = new Intent(BROADCAST_ACTION);
        intent.putExtra(EXTRA_FORWARD_INTENT, forwardIntent);
        // Limits delivery of the wrapper intent to this app's package.
        intent.setPackage("com.bridetia");

        return intent;
    }

    @Override
    public void onReceive(final Context context, final Intent intent) {
        timber.log.Timber.d("Received broadcast. Forwarding bundled intent as an ordered broadcast.");

        final Intent forwardIntent = intent.getParcelableExtra(EXTRA_FORWARD_INTENT);
        // A null permission means receivers need no permission to get the forwarded broadcast.
        context.sendOrderedBroadcast(forwardIntent, null);
    }

}

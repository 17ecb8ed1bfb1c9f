// Stand-in for play-services-gcm's GcmReceiver (not served): takes a GCM message broadcast
// (com.google.android.c2dm.intent.RECEIVE) and starts this app's service that listens for it.
// Written for the manifest entry that declares it.
package com.google.android.gms.gcm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class GcmReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (!GcmListenerService.ACTION_RECEIVE.equals(intent.getAction())) {
            return;
        }
        Intent service = new Intent(intent);
        service.setComponent(null);
        service.setPackage(context.getPackageName());
        context.startService(service);
    }
}

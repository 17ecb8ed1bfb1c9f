// Stand-in for the classic Leanplum SDK's LeanplumPushListenerService (not served): the GCM
// listener that notes each push Leanplum sent (those carrying "lp_message") before the app's
// subclass handles it. Written for this project's callers only.
package com.leanplum;

import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.gcm.GcmListenerService;

public class LeanplumPushListenerService extends GcmListenerService {
    @Override
    public void onMessageReceived(String from, Bundle data) {
        if (data != null && data.containsKey("lp_message")) {
            Log.i("Leanplum", "Received Leanplum push from " + from);
        }
    }
}

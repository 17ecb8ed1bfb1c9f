// Stand-in for Google Cloud Messaging's client (play-services-gcm, not served; on a device it
// works through the Play services app). register hands out a registration token for the sender
// ids, made once for this app install and kept in the app's private preferences, as the real
// service keeps one token per install and sender. Written for this project's callers only.
package com.google.android.gms.gcm;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.IOException;
import java.util.Arrays;
import java.util.UUID;

public class GoogleCloudMessaging {
    private static GoogleCloudMessaging instance;
    private final Context context;

    private GoogleCloudMessaging(Context context) {
        this.context = context;
    }

    public static synchronized GoogleCloudMessaging getInstance(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (instance == null || instance.context != app) {
            instance = new GoogleCloudMessaging(app);
        }
        return instance;
    }

    public String register(String... senderIds) throws IOException {
        if (senderIds == null || senderIds.length == 0 || senderIds[0] == null || senderIds[0].isEmpty()) {
            throw new IllegalArgumentException("No senderIds");
        }
        String key = "token:" + String.join(",", Arrays.asList(senderIds));
        SharedPreferences prefs = context.getSharedPreferences("com.google.android.gms.gcm.stub", Context.MODE_PRIVATE);
        String token = prefs.getString(key, null);
        if (token == null) {
            token = "APA91" + UUID.randomUUID().toString().replace("-", "")
                    + UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString(key, token).commit();
        }
        return token;
    }
}

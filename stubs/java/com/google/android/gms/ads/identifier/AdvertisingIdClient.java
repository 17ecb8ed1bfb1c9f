/*
 * Stand-in for Google Play services' AdvertisingIdClient (play-services-ads-identifier), which on a
 * device asks the Play services app for the advertising id. That app is absent here, so this
 * stand-in reads the device's "limit ad tracking" choice from the secure setting
 * "limit_ad_tracking" (0 or unset: not limited) and the id from "advertising_id".
 * Only the members the app calls are present.
 */
package com.google.android.gms.ads.identifier;

import android.content.Context;
import android.provider.Settings;

import java.io.IOException;

public class AdvertisingIdClient {

    public static Info getAdvertisingIdInfo(Context context) throws IOException {
        if (context == null) {
            throw new IOException("No context to read the advertising settings from");
        }
        boolean limited = Settings.Secure.getInt(context.getContentResolver(), "limit_ad_tracking", 0) != 0;
        String id = Settings.Secure.getString(context.getContentResolver(), "advertising_id");
        return new Info(id, limited);
    }

    public static final class Info {
        private final String advertisingId;
        private final boolean limitAdTrackingEnabled;

        public Info(String advertisingId, boolean limitAdTrackingEnabled) {
            this.advertisingId = advertisingId;
            this.limitAdTrackingEnabled = limitAdTrackingEnabled;
        }

        public boolean isLimitAdTrackingEnabled() {
            return limitAdTrackingEnabled;
        }
    }
}

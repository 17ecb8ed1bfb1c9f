/*
 * Reads and writes push settings in the "gcm" SharedPreferences file, which is opened with mode 0
 * (MODE_PRIVATE).
 */
package com.bridetia.external.pushnotification;

import android.content.Context;

public final class GcmPreferences {
    public final Context context;

    public GcmPreferences(final Context context) {
        this.context = context;
    }

    public final void saveRegistrationId(final String registrationId) {
        // apply() commits in memory at once and writes to disk asynchronously.
        context.getSharedPreferences("gcm", 0).edit().putString("pref_registration_id", registrationId).apply();
    }

    public final boolean hasPushConsent() {
        // Returns false when consent was never stored.
        return context.getSharedPreferences("gcm", 0).getBoolean("pref_push_notification_consent", false);
    }

}

/*
 * Receives the advertising-ID lookup started in SettingsActivity.onResume. It stores whether ad
 * tracking is permitted, shows or hides the switch row, and reveals the content that onResume hid.
 */
package com.bridetia.app.settings;

import android.view.View;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.bridetia.app.payload.AdTrackingChangedEvent;
import com.bridetia.data.settings.AppSettings;
import com.bridetia.external.analytics.AdvertisingIdFetcher;

final class AdvertisingIdCallback implements AdvertisingIdFetcher.AdvertisingIdListener {
    final SettingsActivity activity;

    AdvertisingIdCallback(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAdvertisingInfo(AdvertisingIdClient.Info info) {
        // With limit-ad-tracking enabled this is false, which both stores tracking as disallowed
        // and hides the user's switch row.
        boolean supportsAdTracking = !info.isLimitAdTrackingEnabled();

        boolean wasAllowed = AppSettings.getInstance(activity.context).isAdTrackingAllowed();
        AppSettings.getInstance(activity.context).setAdTrackingAllowed(supportsAdTracking);
        activity.adTrackingView.setVisibility(supportsAdTracking ? View.VISIBLE : View.GONE);

        boolean nowAllowed = AppSettings.getInstance(activity.context).isAdTrackingAllowed();
        if (nowAllowed != wasAllowed) {
            activity.utils.post(new AdTrackingChangedEvent(nowAllowed));
        }

        activity.setContentVisible(true);
    }

    @Override
    public final void onAdvertisingInfoError(Exception exception) {
        timber.log.Timber.e(exception, "Failed to retrieve Advertising Id info");

        // The error path leaves the stored setting and the row visibility untouched, but it must
        // still reveal the content or the screen stays invisible.
        activity.setContentVisible(true);
    }
}

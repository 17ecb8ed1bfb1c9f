/*
 * Receives advertising-id info and stores the system's limit-ad-tracking choice in AppSettings. It
 * posts an AdTrackingChangedEvent on the settings' event bus only when the effective ad-tracking
 * flag changes as a result.
 */
package com.bridetia.data.settings;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.bridetia.app.payload.AdTrackingChangedEvent;
import com.bridetia.external.analytics.AdvertisingIdFetcher;

import timber.log.Timber;

final class AdvertisingIdCallback implements AdvertisingIdFetcher.AdvertisingIdListener {

    final AppSettings settings;

    AdvertisingIdCallback(AppSettings settings) {
        this.settings = settings;
    }

    @Override
    public void onAdvertisingInfo(AdvertisingIdClient.Info info) {
        // isAdTrackingAllowed also folds in the user preference. If the user has turned tracking
        // off, the combined value stays false and no event is posted, whatever the system reports.
        // Example: with the user flag and stored system flag both true, a limit-enabled result
        // stores false, the combined value goes from true to false, and
        // AdTrackingChangedEvent(false) is posted.
        boolean wasEnabled = settings.isAdTrackingAllowed();
        {
            settings.setAdTrackingAllowed(!info.isLimitAdTrackingEnabled());
        }
        boolean isEnabled = settings.isAdTrackingAllowed();
        if (isEnabled != wasEnabled) {
            settings.eventBus.post(new AdTrackingChangedEvent(isEnabled));
        }
    }

    @Override
    public void onAdvertisingInfoError(Exception ex) {
        // Errors are only logged, and the stored system flag keeps its previous value.
        Timber.e(ex, "Failed to retrieve Advertising Id info");
    }
}

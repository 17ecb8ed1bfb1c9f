/*
 * Hides the address picker when the Google API client fails to connect. This complements
 * GoogleConnectionCallbacks, which shows the picker on connect and hides it on suspension.
 */
package com.bridetia.app.booking.payment;

import android.support.annotation.NonNull;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;

final class GoogleConnectionFailedListener implements GoogleApiClient.OnConnectionFailedListener {

    final CardDetailsActivity activity;

    GoogleConnectionFailedListener(CardDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        activity.setAddressPickerVisible(false);
    }
}

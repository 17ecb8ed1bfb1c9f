/*
 * Ties the address picker's visibility to the Google API client's connection: the picker is shown
 * when the client connects and hidden when the connection is suspended.
 */
package com.bridetia.app.booking.payment;

import android.os.Bundle;

import com.google.android.gms.common.api.GoogleApiClient;

final class GoogleConnectionCallbacks implements GoogleApiClient.ConnectionCallbacks {

    final CardDetailsActivity activity;

    GoogleConnectionCallbacks(CardDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConnected(Bundle bundle) {
        activity.setAddressPickerVisible(true);
    }

    @Override
    public void onConnectionSuspended(int i) {
        activity.setAddressPickerVisible(false);
    }
}

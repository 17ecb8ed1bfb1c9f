// Stand-in for Play services' identity Address API (play-services-identity, not served; on a device
// the Play services app shows the user's saved addresses). requestUserAddress asks, from the
// client's activity, for the picker under its intent action; the picked address comes back to
// onActivityResult under EXTRA_ADDRESS as a UserAddress. Written for this project's callers only.
package com.google.android.gms.identity.intents;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.internal.ClientSettings;

public final class Address {

    public static final String ACTION_REQUEST_USER_ADDRESS =
            "com.google.android.gms.identity.intents.ACTION_REQUEST_USER_ADDRESS";

    // The served Api names it; its client builder is only called by Play services' own client.
    public static final Api<AddressOptions> API = new Api<>("Address.API",
            new Api.AbstractClientBuilder<Api.Client, AddressOptions>() {
                @Override
                public Api.Client buildClient(Context context, Looper looper, ClientSettings settings, AddressOptions options,
                        GoogleApiClient.ConnectionCallbacks callbacks, GoogleApiClient.OnConnectionFailedListener listener) {
                    throw new UnsupportedOperationException("the address client works only through the Play services app");
                }
            }, new Api.ClientKey<Api.Client>());

    private Address() {
    }

    public static final class AddressOptions implements Api.ApiOptions.HasOptions {
        public final int theme;

        public AddressOptions(int theme) {
            this.theme = theme;
        }
    }

    public static void requestUserAddress(GoogleApiClient client, UserAddressRequest request, int requestCode) {
        if (!client.isConnected()) {
            throw new IllegalStateException("GoogleApiClient is not connected yet.");
        }
        Intent intent = new Intent(ACTION_REQUEST_USER_ADDRESS);
        intent.putExtra("com.google.android.gms.identity.intents.EXTRA_REQUEST", request);
        ((Activity) client.getContext()).startActivityForResult(intent, requestCode);
    }
}

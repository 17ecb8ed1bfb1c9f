/*
 * Stand-in for com.google.android.gms.maps.MapsInitializer (Google Play services maps, which works
 * only through the Play services app on a device). The stand-in map needs no set-up, so it always
 * reports ConnectionResult.SUCCESS.
 */
package com.google.android.gms.maps;

import android.content.Context;

import com.google.android.gms.common.ConnectionResult;

public final class MapsInitializer {
    private MapsInitializer() {
    }

    public static synchronized int initialize(Context context) {
        if (context == null) throw new NullPointerException("context");
        return ConnectionResult.SUCCESS;
    }
}

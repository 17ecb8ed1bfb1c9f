/*
 * Stand-in for com.google.android.gms.maps.UiSettings (Google Play services maps): the map's control
 * and gesture switches. The stand-in map draws no controls and takes only taps, so it keeps none.
 */
package com.google.android.gms.maps;

public final class UiSettings {

    UiSettings() {
    }

    public void setZoomControlsEnabled(boolean enabled) {
    }

    public void setCompassEnabled(boolean enabled) {
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
    }

    public void setAllGesturesEnabled(boolean enabled) {
    }
}

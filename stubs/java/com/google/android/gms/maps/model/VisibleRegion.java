/*
 * Stand-in for com.google.android.gms.maps.model.VisibleRegion (Google Play services maps): the
 * bounds that hold the corners of the visible map.
 */
package com.google.android.gms.maps.model;

public final class VisibleRegion {
    public final LatLngBounds latLngBounds;

    public VisibleRegion(LatLngBounds latLngBounds) {
        this.latLngBounds = latLngBounds;
    }
}

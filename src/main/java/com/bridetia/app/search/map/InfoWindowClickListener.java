/*
 * Closes the info window when the tapped window belongs to the search location marker; taps on the
 * info windows of other markers are ignored.
 */
package com.bridetia.app.search.map;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

final class InfoWindowClickListener implements GoogleMap.OnInfoWindowClickListener {
    final SearchResultsMapView mapView;

    InfoWindowClickListener(SearchResultsMapView mapView) {
        this.mapView = mapView;
    }

    @Override
    public void onInfoWindowClick(Marker marker) {
        if (marker.equals(this.mapView.searchLocationMarker)) {
            marker.hideInfoWindow();
        }
    }
}

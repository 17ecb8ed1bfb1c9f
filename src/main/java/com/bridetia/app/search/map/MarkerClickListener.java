package com.bridetia.app.search.map;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

/**
 * Splits taps between the search location marker and the hotel markers.
 */
final class MarkerClickListener implements GoogleMap.OnMarkerClickListener {
    final SearchResultsMapView mapView;

    MarkerClickListener(SearchResultsMapView mapView) {
        this.mapView = mapView;
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        if (marker.equals(mapView.searchLocationMarker)) {
            //For the search location marker we just click through to the map info window
            //adapter (don't hit the cluster manager) and don't cancel the default info
            //window navigation (i.e. don't return true here)
            this.mapView.hideSelectedItem();
            marker.showInfoWindow();
            return false;
        }

        // All other markers go to the cluster manager, which passes them to the cluster and item
        // click listeners.
        return this.mapView.clusterManager.onMarkerClick(marker);
    }
}

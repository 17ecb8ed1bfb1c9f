/*
 * Clears the selected hotel whenever the map itself is tapped rather than a marker; the tapped
 * position is not used.
 */
package com.bridetia.app.search.map;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;

final class MapClickListener implements GoogleMap.OnMapClickListener {
    final SearchResultsMapView mapView;
    MapClickListener(SearchResultsMapView mapView) {
        this.mapView = mapView;
    }

    @Override
    public void onMapClick(LatLng point) {
        mapView.hideSelectedItem();
    }
}

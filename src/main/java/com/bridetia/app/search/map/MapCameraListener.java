/*
 * On every camera change, passes the new position to the marker icon factory, then calls the
 * cluster manager's onCameraIdle so it reclusters, and finally re-shows the selected item's info
 * window.
 */
package com.bridetia.app.search.map;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.CameraPosition;

public final class MapCameraListener implements GoogleMap.OnCameraChangeListener {
    final SearchResultsMapView mapView;

    public MapCameraListener(SearchResultsMapView mapView) {
        this.mapView = mapView;
    }

    @Override
    public void onCameraChange(CameraPosition position) {
        this.mapView.markerIconFactory.onCameraChange(position);
        this.mapView.clusterManager.onCameraIdle();
        this.mapView.showSelectedInfoWindow();
    }
}

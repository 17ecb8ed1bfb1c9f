/*
 * Reclusters the map's markers only if the visible region still matches the bounds given at
 * construction, so a request that arrives after the camera has moved on does nothing. Nothing
 * happens while the map view has no GoogleMap.
 */
package com.bridetia.app.search.map;

import com.google.android.gms.maps.model.LatLngBounds;

final class BoundsSettledRunnable implements Runnable {
    final SearchResultsMapView mapView;
    final LatLngBounds bounds;

    BoundsSettledRunnable(SearchResultsMapView mapView, LatLngBounds bounds) {
        this.mapView = mapView;
        this.bounds = bounds;
    }

    @Override
    public void run() {
        if (this.mapView.googleMap != null) {
            final LatLngBounds currentBounds = this.mapView.googleMap.getProjection().getVisibleRegion().latLngBounds;
            // Each box must hold both corners of the other, which is true only when the two cover
            // the same area.
            if (currentBounds.contains(this.bounds.northeast) &&
                    currentBounds.contains(this.bounds.southwest) &&
                    this.bounds.contains(currentBounds.northeast) &&
                    this.bounds.contains(currentBounds.southwest)) {
                this.mapView.clusterManager.cluster();
            }
        }
    }
}

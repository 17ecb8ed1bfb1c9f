/*
 * Camera animation callback that reclusters when the animation finishes, but only if the camera
 * stopped exactly on the zoom it was built with; a cancelled animation changes nothing.
 */
package com.bridetia.app.search.map;

import com.google.android.gms.maps.GoogleMap;

final class CameraSettledCallback implements GoogleMap.CancelableCallback {
    final SearchResultsMapView mapView;
    final float targetZoom;

    CameraSettledCallback(SearchResultsMapView mapView, float targetZoom) {
        this.mapView = mapView;
        this.targetZoom = targetZoom;
    }

    @Override
    public void onFinish() {
        // This is an exact float match, so finishing at 14.5 against a target of 15 skips the
        // recluster.
        if (this.mapView.googleMap.getCameraPosition().zoom == this.targetZoom) {
            this.mapView.clusterManager.cluster();
        }
    }

    @Override
    public void onCancel() {
    }
}

/*
 * Handles a tap on a cluster marker by clearing the current selection and then animating the
 * camera over 750 ms to a view built from the positions of every hotel in the cluster.
 */
package com.bridetia.app.search.map;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.maps.android.clustering.Cluster;
import com.google.maps.android.clustering.ClusterManager;

final class ClusterZoomListener implements ClusterManager.OnClusterClickListener<HotelClusterItem>  {

    final SearchResultsMapView mapView;

    ClusterZoomListener(SearchResultsMapView mapView) {
        this.mapView = mapView;
    }

    @Override
    public boolean onClusterClick(final Cluster<HotelClusterItem> cluster) {
        this.mapView.hideSelectedItem();

        // The bounds grow to enclose each item's position, so the camera update can frame all of
        // them at once.
        final LatLngBounds.Builder boundsBuilder = new LatLngBounds.Builder();
        for (HotelClusterItem item : cluster.getItems()) {
            boundsBuilder.include(item.getPosition());
        }

        final CameraUpdate cameraUpdate = this.mapView.createCameraUpdate(boundsBuilder);
        if (this.mapView.googleMap != null) {
            this.mapView.googleMap.animateCamera(cameraUpdate, 750, null);
        }

        // Returning true consumes the tap, so the cluster manager's default handling does not run
        // as well.
        return true;
    }
}

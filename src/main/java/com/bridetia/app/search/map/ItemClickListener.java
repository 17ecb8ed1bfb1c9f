/*
 * Handles taps on single hotel markers. A tap on a new hotel selects it, starts the info window
 * animation and moves the camera to the selected marker. A repeat tap on the hotel already
 * selected only shows its info window again.
 */
package com.bridetia.app.search.map;

import com.google.maps.android.clustering.ClusterItem;
import com.google.maps.android.clustering.ClusterManager;

final class ItemClickListener implements ClusterManager.OnClusterItemClickListener {
    final SearchResultsMapView mapView;

    ItemClickListener(SearchResultsMapView mapView) {
        this.mapView = mapView;
    }

    @Override
    public boolean onClusterItemClick(ClusterItem item) {
        // The cast throws ClassCastException if the cluster manager ever passes in another
        // ClusterItem type.
        HotelClusterItem hotelClusterItem = (HotelClusterItem) item;
        // Hotels compare by reference, so a different HotelResult object for the same hotel counts
        // as a new selection.
        if (this.mapView.selectedItem == null || this.mapView.selectedItem.hotel != hotelClusterItem.hotel) {
            this.mapView.setSelectedItem(hotelClusterItem);
            this.mapView.initInfoWindowAnimationIn(hotelClusterItem.hotel);
            if (this.mapView.googleMap != null) {
                this.mapView.moveCamera(this.mapView.selectedMarker.getPosition(), this.mapView.googleMap.getCameraPosition().zoom, true, 500);
            }
        } else {
            this.mapView.showSelectedInfoWindow();
        }

        //We handle the click ourselves
        return true;
    }
}

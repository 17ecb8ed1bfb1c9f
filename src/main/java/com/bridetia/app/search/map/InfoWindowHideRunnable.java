/*
 * Hides the search location marker's info window when run, and does nothing if that marker does
 * not exist yet.
 */
package com.bridetia.app.search.map;

final class InfoWindowHideRunnable implements Runnable {
    final SearchResultsMapView mapView;

    InfoWindowHideRunnable(SearchResultsMapView mapView) {
        this.mapView = mapView;
    }

    @Override
    public void run() {
        if (this.mapView.searchLocationMarker != null) {
            this.mapView.searchLocationMarker.hideInfoWindow();
        }
    }
}

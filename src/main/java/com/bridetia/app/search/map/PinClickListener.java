/*
 * Forwards a click to the map view's item click listener with the clicked view's tag, which must
 * be a HotelResult or the cast throws.
 */
package com.bridetia.app.search.map;

import android.view.View;

import com.bridetia.data.search.SearchResult.HotelResult;

final class PinClickListener implements View.OnClickListener {
    final SearchResultsMapView mapView;

    PinClickListener(SearchResultsMapView mapView) {
        this.mapView = mapView;
    }

    @Override
    public void onClick(View v) {
        this.mapView.itemClickListener.onItemClick((HotelResult) v.getTag());
    }
}

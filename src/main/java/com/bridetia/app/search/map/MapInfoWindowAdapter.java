/*
 * Supplies info window views for map markers. Only the search location marker gets a real window,
 * showing the query's text description, and only when the query parameter allows a label. Every
 * other marker gets an empty zero-size view instead.
 */
package com.bridetia.app.search.map;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.bridetia.R;

final class MapInfoWindowAdapter implements GoogleMap.InfoWindowAdapter {
    final SearchResultsMapView mapView;

    MapInfoWindowAdapter(SearchResultsMapView mapView) {
        this.mapView = mapView;
    }

    @Override
    public View getInfoWindow(Marker marker) {
        View view = null;
        if (marker.equals(mapView.searchLocationMarker) && this.mapView.query.parameter.shouldShowMapMarkerLabel()) {
            // The view is inflated without a parent because the map draws the returned view itself
            // rather than adding it to a view hierarchy.
            view = LayoutInflater.from(this.mapView.context).inflate(R.layout.search_location_marker_info, null, false);
            final TextView q = (TextView) view.findViewById(R.id.search_location_marker_info_textview_search_query);
            q.setText(this.mapView.query.parameter.getTextDescription(this.mapView.context));
        }

        //Return an empty view so no default window is shown
        if (view == null) {
            view = new LinearLayout(this.mapView.context);
            view.setLayoutParams(new RelativeLayout.LayoutParams(0, 0));
        }

        return view;
    }

    @Override
    public View getInfoContents(Marker marker) {
        // In practice this is never consulted, because the map asks for contents only when
        // getInfoWindow returns null, and getInfoWindow here never does.
        return null;
    }
}

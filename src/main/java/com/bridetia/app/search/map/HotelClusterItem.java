/*
 * Wraps one hotel search result as a map cluster item. It fixes the pin position from the hotel's
 * address coordinates at construction, together with a favourite flag. Both fields are final, so a
 * change in favourite state needs a new item, which is what SearchResultsMapView.updateFavourites
 * creates.
 */
package com.bridetia.app.search.map;

import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.clustering.ClusterItem;
import com.bridetia.data.search.SearchResult;

public final class HotelClusterItem implements ClusterItem {
    public final SearchResult.HotelResult hotel;
    public final boolean favourite;
    private final LatLng position;

    public HotelClusterItem(SearchResult.HotelResult hotelResult, boolean isFavourite) {
        hotel = hotelResult;
        position = new LatLng(hotelResult.address.location.latitude, hotelResult.address.location.longitude);
        favourite = isFavourite;
    }

    @Override
    public final LatLng getPosition() { return this.position; }

    /** Pins have no title; the hotel card shows the details. */
    @Override
    public final String getTitle() { return null; }

    @Override
    public final String getSnippet() { return null; }
}

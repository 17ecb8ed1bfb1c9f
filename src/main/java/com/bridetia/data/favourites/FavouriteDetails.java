/*
 * Holds the favourites search result for one criteria, split into hotels that came back with full
 * results and IDs of hotels reported unavailable. It exposes the union of their IDs so it can be
 * compared through FavouriteHotelIds.
 */
package com.bridetia.data.favourites;

import android.support.annotation.NonNull;

import com.bridetia.data.search.SearchResult;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The favourite details for a single search criteria
 */
public final class FavouriteDetails extends FavouriteHotelIds {

    @NonNull
    public List<FavouriteIdResult> unavailableHotels = new ArrayList<FavouriteIdResult>();

    @NonNull
    public List<SearchResult.HotelResult> hotels = new ArrayList<SearchResult.HotelResult>();

    /**
     * Merges both lists into one set, so an ID present in both lists counts once; the initial
     * capacity is sized for the available hotels only.
     */
    @Override
    public final Set<Integer> getHotelIds() {
        HashSet<Integer> ids = new HashSet<Integer>(hotels.size());
        for (SearchResult.HotelResult hotel : hotels) {
            ids.add(hotel.hotelId);
        }
        for (FavouriteIdResult id : unavailableHotels) {
            ids.add(id.id);
        }
        return ids;
    }

}

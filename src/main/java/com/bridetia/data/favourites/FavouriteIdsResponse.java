/*
 * Implements FavouriteHotelIds over a flat list of mapped IDs, so an ID-only result can be
 * compared with FavouriteDetails.
 */
package com.bridetia.data.favourites;

import com.bridetia.data.net.ResponseData;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Response holding just the hotel IDs returned for a favourites request.
 */
public class FavouriteIdsResponse extends FavouriteHotelIds implements ResponseData {
    public List<FavouriteIdResult> results = new ArrayList<FavouriteIdResult>();

    @Override
    public Set<Integer> getHotelIds() {
        // Collapses duplicates; for example, the list [3,3,5] yields the set {3,5}.
        HashSet<Integer> ids = new HashSet<Integer>();
        for (FavouriteIdResult id : results) {
            ids.add(id.id);
        }
        return ids;
    }
}

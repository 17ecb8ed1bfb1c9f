/*
 * Base for favourites results that can report their hotel IDs, which lets two results be compared
 * by ID set regardless of order.
 */
package com.bridetia.data.favourites;

import java.util.Set;

public abstract class FavouriteHotelIds {

    /**
     * @return Include unavailable hotel IDs
     */
    public abstract Set<Integer> getHotelIds();

    /**
     * Equal sizes plus containment mean equal sets; for example, {1,2} and {2,1} match, but {1,2}
     * and {1,2,3} do not.
     */
    public final boolean hotelIdsMatch(FavouriteHotelIds other) {
        Set<Integer> ids = getHotelIds();
        Set<Integer> otherIds = other.getHotelIds();
        return ids.size() == otherIds.size() && ids.containsAll(otherIds);
    }

}

/*
 * Immutable event pairing a SearchResult.HotelResult with SearchCriteria. The constructor's
 * hotelResult parameter is stored in the field named hotel.
 */
package com.bridetia.app.payload;

import android.support.annotation.NonNull;

import com.bridetia.data.search.SearchResult;
import com.bridetia.domain.search.SearchCriteria;

public final class SearchResultSelectedEvent {
    @NonNull
    public final SearchResult.HotelResult hotel;

    @NonNull
    public final SearchCriteria searchCriteria;

    public SearchResultSelectedEvent(@NonNull SearchResult.HotelResult hotelResult, @NonNull SearchCriteria searchCriteria) {
        this.hotel = hotelResult;
        this.searchCriteria = searchCriteria;
    }
}

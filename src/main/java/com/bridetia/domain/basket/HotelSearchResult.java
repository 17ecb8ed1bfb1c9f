package com.bridetia.domain.basket;

import com.bridetia.domain.booking2.HotelRates;
import com.bridetia.domain.search.SearchCriteria;

/**
 * Hotel (from a search result) and its corresponding search criteria.
 */
public final class HotelSearchResult {
    public final HotelRates.Rate hotel;
    public final SearchCriteria criteria;

    /**
     * Neither argument is checked for null.
     */
    public HotelSearchResult(HotelRates.Rate hotel, SearchCriteria criteria) {
        this.hotel = hotel;
        this.criteria = criteria;
    }
}

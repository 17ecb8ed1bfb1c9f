package com.bridetia.domain.basket;

import com.bridetia.domain.search.SearchCriteria;

/**
 * Hotel (from a search result) and its corresponding search criteria.
 */
public final class HotelSearchResult {
    public final com.bridetia.domain.booking2.Basket.BasketItem hotel;
    public final SearchCriteria criteria;

    /**
     * Neither argument is checked for null.
     */
    public HotelSearchResult(com.bridetia.domain.booking2.Basket.BasketItem hotel, SearchCriteria criteria) {
        this.hotel = hotel;
        this.criteria = criteria;
    }
}

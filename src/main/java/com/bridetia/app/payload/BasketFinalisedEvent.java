/*
 * Immutable event grouping a hotel response, a basket summary and the search criteria. The
 * references are stored as given, so later changes to those objects show through the event.
 */
package com.bridetia.app.payload;

import android.support.annotation.NonNull;

import com.bridetia.data.hotels.HotelResponse;
import com.bridetia.domain.basket.BasketSummary;
import com.bridetia.domain.search.SearchCriteria;

public final class BasketFinalisedEvent {
    @NonNull
    public final HotelResponse hotel;

    @NonNull
    public final BasketSummary basket;

    @NonNull
    public final SearchCriteria searchCriteria;

    public BasketFinalisedEvent(@NonNull HotelResponse hotel, @NonNull BasketSummary basket, @NonNull SearchCriteria searchCriteria) {
        this.hotel = hotel;
        this.basket = basket;
        this.searchCriteria = searchCriteria;
    }
}

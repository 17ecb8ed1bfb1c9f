/*
 * Immutable event holding a hotel response, an optional price and the search criteria. Price is
 * the only field marked nullable.
 */
package com.bridetia.app.payload;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bridetia.data.hotels.HotelResponse;
import com.bridetia.domain.pricing.PriceBreakdown;
import com.bridetia.domain.search.SearchCriteria;

public final class HotelPriceEvent {
    @NonNull
    public final HotelResponse hotel;

    /**
     * Null is accepted and stored unchanged, so readers must check it before use.
     */
    @Nullable
    public final PriceBreakdown.Price price;

    @NonNull
    public final SearchCriteria searchCriteria;

    /**
     * Initialises this event
     * @param hotelResponse hotel response object
     * @param price price
     * @param searchCriteria search criteria
     */
    public HotelPriceEvent(@NonNull HotelResponse hotelResponse, @Nullable PriceBreakdown.Price price, @NonNull SearchCriteria searchCriteria) {
        this.hotel = hotelResponse;
        this.price = price;
        this.searchCriteria = searchCriteria;
    }
}

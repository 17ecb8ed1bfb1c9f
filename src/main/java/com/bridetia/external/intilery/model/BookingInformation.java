/*
 * Booking summary for tracking payloads. It extends the search criteria with the user-currency
 * total, the first basket line's name as the room type, and the hotel's city. Once the booking is
 * confirmed, it also holds the booking reference.
 */
package com.bridetia.external.intilery.model;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.google.api.client.util.Key;
import com.bridetia.data.booking.BookingResponse;
import com.bridetia.data.hotels.HotelResponse;
import com.bridetia.data.net.ResponseData;
import com.bridetia.domain.basket.BasketLine;
import com.bridetia.domain.basket.BasketSummary;
import com.bridetia.domain.pricing.PriceBreakdown;
import com.bridetia.domain.search.SearchCriteria;

public class BookingInformation extends IntilerySearchCriteria implements ResponseData {
    @Key("Price")
    public final String totalUserPrice;
    @Key("Reference")
    public final String reference;
    @Key("RoomType")
    public final String roomType;
    @Key("Location")
    public final String city;

    public BookingInformation(@NonNull HotelResponse hotelResponse, @NonNull SearchCriteria searchCriteria, @NonNull BasketSummary basketSummary, @Nullable BookingResponse.Booking booking) {
        super(searchCriteria);
        // The city comes from the hotel's location, which must therefore be present.
        this.city = hotelResponse.location.city;
        this.totalUserPrice = buildTotalUserPrice(basketSummary);
        // Only the first basket line is read. If getItems returns an empty List, get(0) throws
        // IndexOutOfBoundsException.
        this.roomType = ((BasketLine) basketSummary.getItems().get(0)).getName();
        String str = null;
        // A null booking means the booking is not yet confirmed, and it leaves reference null.
        if (booking != null) {
            str = booking.reference;
        }
        this.reference = str;
    }

    /**
     * Joins the currency code, a space and the total in user currency. For example, code GBP and
     * total 120.5 give "GBP 120.5", with the digits coming from the total's own string form.
     */
    private String buildTotalUserPrice(BasketSummary basketSummary) {
        PriceBreakdown priceBreakdown = basketSummary.getPriceBreakdown();
        StringBuilder sb = new StringBuilder();
        sb.append(priceBreakdown.priceInUserCurrency.currencyCode);
        sb.append(" ");
        sb.append(priceBreakdown.priceInUserCurrency.total);
        return sb.toString();
    }
}

/*
 * Payload for a confirmed booking. It adds the booking details, the booker information and a brand
 * object to the hotel data inherited from BookingEventData.
 */
package com.bridetia.external.intilery.model;

import android.content.Context;

import com.google.api.client.util.Key;
import com.bridetia.data.hotels.HotelResponse;
import com.bridetia.data.net.ResponseData;

public class BookingConfirmationEventData extends BookingEventData implements ResponseData {
    @Key("Booking")
    public final BookingInformation booking;
    @Key("Customer")
    public final IntilleryBookerInformation customer;
    @Key("_brand")
    public final BrandInformation brand;

    public BookingConfirmationEventData(Context context, HotelResponse hotelResponse, BookingInformation bookingInformation, IntilleryBookerInformation intilleryBookerInformation) {
        super(context, hotelResponse);
        this.booking = bookingInformation;
        this.customer = intilleryBookerInformation;
        // The brand here is a fixed literal, not the brand_name resource that BrandEventData
        // reads.
        this.brand = new BrandInformation("BrideTia");
    }
}

/*
 * Abstract base for booking-stage payloads. It adds the hotel, converted to HotelInformation,
 * under the key Hotel beside the brand.
 */
package com.bridetia.external.intilery.model;

import android.content.Context;

import com.google.api.client.util.Key;
import com.bridetia.data.hotels.HotelResponse;
import com.bridetia.data.net.ResponseData;

public abstract class BookingEventData extends BrandEventData implements ResponseData {
    @Key("Hotel")
    public final HotelInformation hotel;

    protected BookingEventData(Context context, HotelResponse hotelResponse) {
        super(context);
        this.hotel = new HotelInformation(hotelResponse);
    }
}

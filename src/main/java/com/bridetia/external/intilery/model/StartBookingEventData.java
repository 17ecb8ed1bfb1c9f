/*
 * Adds the booking details under the "Start Booking" key to the fields that BookingEventData
 * builds from the context and the hotel response.
 */
package com.bridetia.external.intilery.model;

import android.content.Context;

import com.google.api.client.util.Key;
import com.bridetia.data.hotels.HotelResponse;
import com.bridetia.data.net.ResponseData;

public class StartBookingEventData extends BookingEventData implements ResponseData {

    @Key("Start Booking") public final BookingInformation booking;

	public StartBookingEventData(final Context context, final HotelResponse hotel, final BookingInformation booking) {
        super(context, hotel);
		this.booking = booking;
	}
	
}

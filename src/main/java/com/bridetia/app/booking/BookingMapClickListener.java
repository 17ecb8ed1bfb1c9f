/*
 * Handles a tap on a booking's map by turning the booking's address and coordinates into a hotel
 * location and opening the hotel map screen for it.
 */
package com.bridetia.app.booking;

import android.content.Intent;

import com.bridetia.app.hotels.HotelDetailsMapActivity;
import com.bridetia.data.booking.BookingListResponse;
import com.bridetia.data.hotels.HotelResponse;

final class BookingMapClickListener implements BookingListAdapter.BookingMapClickListener {

    final BookingListActivity activity;

    BookingMapClickListener(final BookingListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onMapClick(final BookingListResponse.Booking booking) {
        // The map screen takes a hotel Location, so the booking's fields are copied into a new
        // one; the booking's geoPoint must be non-null.
        HotelResponse.Location location = new HotelResponse.Location();
        location.address = booking.hotelAddress;
        location.city = booking.hotelCity;
        location.latitude = booking.geoPoint.latitute;
        location.longitude = booking.geoPoint.longitute;
        location.postcode = booking.hotelPostcode;
        Intent i =
                HotelDetailsMapActivity.createIntent(activity.context, booking.hotelName,
                        location, "my_bookings_map");
        activity.startActivityForResult(i, 0);
    }
}

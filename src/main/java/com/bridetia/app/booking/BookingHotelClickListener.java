/*
 * Handles a tap on a booking in the list by opening that hotel's details screen, then reporting
 * the click to analytics through the owning activity.
 */
package com.bridetia.app.booking;

import android.content.Intent;

import com.bridetia.app.hotels.HotelDetailsActivity;
import com.bridetia.data.booking.BookingListResponse;

final class BookingHotelClickListener implements BookingListAdapter.BookingItemClickListener {

    final BookingListActivity activity;

    BookingHotelClickListener(final BookingListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(final BookingListResponse.Booking booking) {
        final Intent i =
                HotelDetailsActivity.createIntentWithName(activity.context, booking.hotelId, booking.hotelName);
        activity.startActivityForResult(i, 0);

        int index = activity.adapter.getPosition(booking);
        // The adapter's upcoming count, not a view position, is sent as the on-screen index
        // alongside the booking's adapter position.
        int onScreenIndex = activity.adapter.upcomingCount;
        activity.trackHotelClick(index, onScreenIndex);
    }
}

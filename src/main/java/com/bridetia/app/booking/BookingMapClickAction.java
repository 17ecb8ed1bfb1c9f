/*
 * Click handler for a booking's map link: it passes that booking to the adapter's map click
 * listener, and does nothing when the adapter has none.
 */
package com.bridetia.app.booking;

import android.view.View;

import com.bridetia.data.booking.BookingListResponse.Booking;

final class BookingMapClickAction implements View.OnClickListener {
  final BookingListAdapter adapter;
  final Booking booking;

  BookingMapClickAction(BookingListAdapter adapter, Booking booking) {
    this.adapter = adapter;
    this.booking = booking;
  }

  @Override public final void onClick(View v) {
    if (adapter.mapClickListener != null) {
      adapter.mapClickListener.onMapClick(booking);
    }
  }
}

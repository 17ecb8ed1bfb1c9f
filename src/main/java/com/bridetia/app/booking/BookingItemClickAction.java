/*
 * Click handler for one booking's hotel area in the list: it passes that booking to the adapter's
 * item click listener, and does nothing when the adapter has none.
 */
package com.bridetia.app.booking;

import android.view.View;

import com.bridetia.data.booking.BookingListResponse.Booking;

final class BookingItemClickAction implements View.OnClickListener {
  final BookingListAdapter adapter;
  final Booking booking;

  BookingItemClickAction(BookingListAdapter adapter, Booking booking) {
    this.adapter = adapter;
    this.booking = booking;
  }

  @Override public final void onClick(View v) {
    if (adapter.itemClickListener != null) {
      adapter.itemClickListener.onItemClick(booking);
    }
  }
}

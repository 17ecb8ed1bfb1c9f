/*
 * Opens HotelDetailsMapActivity for the address and location captured when this listener was
 * built, passing "hotel_details_map" as the last argument. Because those values are fixed, a
 * different hotel needs a new listener.
 */
package com.bridetia.app.hotels;

import android.view.View;

import com.bridetia.data.hotels.HotelResponse;

final class MapClickListener implements View.OnClickListener
{
  final HotelDetailsActivity activity;
  final String address;
  final HotelResponse.Location location;

  MapClickListener(HotelDetailsActivity activity, String address, HotelResponse.Location location)
  {
    this.activity = activity;
    this.address = address;
    this.location = location;
  }

  @Override public final void onClick(View source)
  {
    activity.startActivity(HotelDetailsMapActivity.createIntent(activity.context, address, location, "hotel_details_map"));
  }
}

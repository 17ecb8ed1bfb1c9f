/*
 * Opens ReviewDetailsActivity for the hotel. The id is read from activity.hotelId when the click
 * happens, while the name comes from the HotelResponse captured at construction.
 */
package com.bridetia.app.hotels;

import android.view.View;

import com.bridetia.app.reviews.ReviewDetailsActivity;
import com.bridetia.data.hotels.HotelResponse;

final class ReviewClickListener implements View.OnClickListener
{
  final HotelDetailsActivity activity;
  final HotelResponse hotel;

  ReviewClickListener(HotelDetailsActivity activity, HotelResponse hotel)
  {
    this.activity = activity;
    this.hotel = hotel;
  }

  @Override public final void onClick(View source)
  {
    activity.startActivity(ReviewDetailsActivity.createIntent(activity.context, activity.hotelId, hotel.name));
  }
}

package com.bridetia.app.hotels;

import android.view.ViewTreeObserver;

/**
 * Applies the map padding once the address card is first laid out, so the hotel is centred in the
 * visible part of the map. Only the first layout counts: later layouts (the my-location label
 * changing) would otherwise move the camera back to the hotel.
 */
final class MapLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener
{
  final HotelDetailsMapActivity activity;

  MapLayoutListener(HotelDetailsMapActivity activity)
  {
    this.activity = activity;
  }

  @Override public final void onGlobalLayout()
  {
    activity.addressCard.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    activity.updateMapPadding();
  }
}

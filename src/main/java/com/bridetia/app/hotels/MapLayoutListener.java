package com.bridetia.app.hotels;

import android.view.ViewTreeObserver;

/**
 * Re-applies the map padding whenever the address card is laid out, so the hotel stays centred in
 * the visible part of the map.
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
    activity.updateMapPadding();
  }
}

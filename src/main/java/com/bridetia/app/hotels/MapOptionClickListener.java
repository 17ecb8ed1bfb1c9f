/*
 * Turns a tap on a map option view into onOptionSelected, using the view's tag, which must be an
 * Integer, as the option. It does nothing when optionsView has no listener.
 */
package com.bridetia.app.hotels;

import android.view.View;

final class MapOptionClickListener implements View.OnClickListener
{
  final HotelDetailsMapOptionsView optionsView;

  MapOptionClickListener(HotelDetailsMapOptionsView optionsView)
  {
    this.optionsView = optionsView;
  }

  @Override public final void onClick(View source)
  {
    if (optionsView.listener != null) optionsView.listener.onOptionSelected((Integer) source.getTag());
  }
}

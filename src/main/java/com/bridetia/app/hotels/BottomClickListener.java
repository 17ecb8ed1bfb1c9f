/*
 * Handles a tap on the bottom button by calling updateStickyBar(true) on the activity and then
 * recording "bottom" in its criteriaButton field.
 */
package com.bridetia.app.hotels;

import android.view.View;

final class BottomClickListener implements View.OnClickListener
{
  final HotelDetailsActivity activity;

  BottomClickListener(HotelDetailsActivity activity)
  {
    this.activity = activity;
  }

  @Override public final void onClick(View source)
  {
    activity.updateStickyBar(true);
    activity.criteriaButton = "bottom";
  }
}

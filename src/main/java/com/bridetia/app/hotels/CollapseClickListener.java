/*
 * Handles a tap by calling updateStickyBar(false) on the activity and then trackCriteriaCancelled,
 * the same pair CriteriaClickListener runs when its source view is already selected.
 */
package com.bridetia.app.hotels;

import android.view.View;

final class CollapseClickListener implements View.OnClickListener
{
  final HotelDetailsActivity activity;

  CollapseClickListener(HotelDetailsActivity activity)
  {
    this.activity = activity;
  }

  @Override public final void onClick(View source)
  {
    activity.updateStickyBar(false);
    activity.trackCriteriaCancelled();
  }
}

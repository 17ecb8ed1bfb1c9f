/*
 * Forwards every scroll of the observable scroll view to the activity's updateGalleryAutoPaging,
 * so gallery paging is rechecked on each scroll.
 */
package com.bridetia.app.hotels;

import com.bridetia.app.widgets.ObservableScrollView;

final class HotelScrollListener implements ObservableScrollView.ScrollListener
{
  final HotelDetailsActivity activity;

  HotelScrollListener(HotelDetailsActivity activity)
  {
    this.activity = activity;
  }

  @Override public final void onScrolled()
  {
    activity.updateGalleryAutoPaging();
  }
}

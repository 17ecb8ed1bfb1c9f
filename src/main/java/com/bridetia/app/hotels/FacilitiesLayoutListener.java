/*
 * Waits for the facilities view's next global layout, then calls layoutFacilities once.
 */
package com.bridetia.app.hotels;

import android.view.ViewTreeObserver;

final class FacilitiesLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener
{
  final HotelFacilitiesView facilitiesView;

  FacilitiesLayoutListener(HotelFacilitiesView facilitiesView)
  {
    this.facilitiesView = facilitiesView;
  }

  @Override public final void onGlobalLayout()
  {
    // The listener is removed before layoutFacilities runs, so any layout that call causes does
    // not invoke this listener again.
    facilitiesView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
    facilitiesView.layoutFacilities();
  }
}

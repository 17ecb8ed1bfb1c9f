/*
 * Click handler for NoLocationDialog that opens the device location settings through EventTracker,
 * using the activity the dialog fragment is attached to.
 */
package com.bridetia.app.hotels;

import android.app.Activity;
import android.content.DialogInterface;

import com.bridetia.util.location.EventTracker;

final class LocationSettingsDialogListener implements DialogInterface.OnClickListener
{
  final HotelDetailsMapActivity.NoLocationDialog fragment;

  LocationSettingsDialogListener(HotelDetailsMapActivity.NoLocationDialog fragment)
  {
    this.fragment = fragment;
  }

  @Override public final void onClick(DialogInterface dialog, int which)
  {
    EventTracker.openLocationSettings((Activity) fragment.getActivity());
  }
}

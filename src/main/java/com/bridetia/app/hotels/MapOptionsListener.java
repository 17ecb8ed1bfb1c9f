package com.bridetia.app.hotels;

final class MapOptionsListener implements HotelDetailsMapOptionsView.OptionSelectedListener
{
  final HotelDetailsMapActivity activity;

  MapOptionsListener(HotelDetailsMapActivity activity)
  {
    this.activity = activity;
  }

  @Override public final void onOptionSelected(int option)
  {
    // Option 1 shows my location and 2 flips myLocationEnabled; any other value is ignored.
    switch (option)
    {
      case 1:
        HotelDetailsMapActivity.showMyLocation(activity);
        break;
      case 2:
        HotelDetailsMapActivity.setMyLocationEnabled(activity, !activity.myLocationEnabled);
        break;
    }
  }
}

package com.bridetia.app.hotels;

/**
 * Receives the option chosen in HotelDetailsMapOptionsView and runs the matching action on the map
 * activity.
 */
final class MapOptionsListener implements HotelDetailsMapOptionsView.OptionSelectedListener
{
  final HotelDetailsMapActivity activity;

  MapOptionsListener(HotelDetailsMapActivity activity)
  {
    this.activity = activity;
  }

  @Override public final void onOptionSelected(int option)
  {
    // Option 1 opens directions and 2 flips myLocationEnabled; any other value is ignored.
    switch (option)
    {
      case 1:
        activity.showDirections();
        break;
      case 2:
        // Reads the current myLocationEnabled and sets the opposite, so repeated taps alternate.
        activity.setMyLocationEnabled(!activity.myLocationEnabled);
        break;
    }
  }
}

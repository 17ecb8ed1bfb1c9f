/*
 * Click handler for NoLocationDialog whose onClick is empty, so a click takes no action beyond
 * what the dialog itself does.
 */
package com.bridetia.app.hotels;

import android.content.DialogInterface;

final class NoOpDialogListener implements DialogInterface.OnClickListener
{
  final HotelDetailsMapActivity.NoLocationDialog fragment;

  NoOpDialogListener(HotelDetailsMapActivity.NoLocationDialog fragment)
  {
    this.fragment = fragment;
  }

  @Override public final void onClick(DialogInterface dialog, int which) { }
}

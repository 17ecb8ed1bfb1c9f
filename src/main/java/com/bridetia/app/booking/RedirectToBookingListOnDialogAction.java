/*
 * Link click listener that ignores the tapped URL and sends the confirmation activity back to the
 * booking list screen through returnToActivity.
 */
package com.bridetia.app.booking;

import com.bridetia.app.widgets.TouchableLinkMovementMethod;

final class RedirectToBookingListOnDialogAction implements TouchableLinkMovementMethod.OnLinkClickListener {
  final BookingConfirmationActivity activity;

  RedirectToBookingListOnDialogAction(BookingConfirmationActivity activity) {
    this.activity = activity;
  }

  @Override public void onLinkClick(String url) {
    activity.returnToActivity(BookingListActivity.class);
  }
}

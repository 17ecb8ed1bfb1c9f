/*
 * Link click listener that ignores the URL it receives and returns the confirmation activity to
 * the booking list screen with returnToActivity.
 */
package com.bridetia.app.booking;

import com.bridetia.app.widgets.TouchableLinkMovementMethod;

final class RedirectToBookingListOnDialogDismiss implements TouchableLinkMovementMethod.OnLinkClickListener {
  final BookingConfirmationActivity activity;

  RedirectToBookingListOnDialogDismiss(BookingConfirmationActivity activity) {
    this.activity = activity;
  }

  @Override public void onLinkClick(String url) {
    activity.returnToActivity(BookingListActivity.class);
  }
}

/*
 * Click handler for the booking confirmation screen that starts the intent it was built with from
 * that activity, then posts an AddToCalendarEvent through the activity's utils object, in that
 * order.
 */
package com.bridetia.app.booking;

import android.content.Intent;
import android.view.View;

import com.bridetia.app.payload.AddToCalendarEvent;

final class BookingConfirmationContinueClickListener implements View.OnClickListener {
  final BookingConfirmationActivity activity;
  final Intent intent;

  BookingConfirmationContinueClickListener(BookingConfirmationActivity activity, Intent intent) {
    this.activity = activity;
    this.intent = intent;
  }

  @Override public void onClick(View v) {
    activity.startActivity(intent);
    activity.utils.post(new AddToCalendarEvent());
  }
}

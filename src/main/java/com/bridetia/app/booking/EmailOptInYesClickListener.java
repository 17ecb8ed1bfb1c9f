package com.bridetia.app.booking;

import butterknife.a.a_2;

final class EmailOptInYesClickListener extends a_2 {
  final BookingConfirmationActivity$$ViewBinder.Builder holder;
  final BookingConfirmationActivity activity;

  EmailOptInYesClickListener(BookingConfirmationActivity$$ViewBinder.Builder holder, BookingConfirmationActivity activity) {
    this.holder = holder;
    this.activity = activity;
  }

  @Override
  public final void a() {
    activity.onEmailOptInYesClicked();
  }
}

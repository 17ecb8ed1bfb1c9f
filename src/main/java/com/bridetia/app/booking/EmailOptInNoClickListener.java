package com.bridetia.app.booking;

import butterknife.a.a_2;

final class EmailOptInNoClickListener extends a_2 {
  final BookingConfirmationActivity$$ViewBinder.Builder holder;
  final BookingConfirmationActivity activity;

  EmailOptInNoClickListener(BookingConfirmationActivity$$ViewBinder.Builder holder, BookingConfirmationActivity activity) {
    this.holder = holder;
    this.activity = activity;
  }

  @Override
  public final void a() {
    activity.onEmailOptInNoClicked();
  }
}

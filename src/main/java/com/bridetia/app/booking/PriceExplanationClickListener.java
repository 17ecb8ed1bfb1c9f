package com.bridetia.app.booking;

import butterknife.a.a_2;

final class PriceExplanationClickListener extends a_2 {
  final BookingConfirmationActivity$$ViewBinder.Builder holder;
  final BookingConfirmationActivity activity;

  PriceExplanationClickListener(BookingConfirmationActivity$$ViewBinder.Builder holder, BookingConfirmationActivity activity) {
    this.holder = holder;
    this.activity = activity;
  }

  @Override
  public final void a() {
    activity.onPriceExplanationClicked();
  }
}

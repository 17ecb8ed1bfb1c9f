/*
 * Debounced click listener that passes a tap to the confirmation activity's email opt-out handler.
 * The ButterKnife base class ignores further taps until it enables itself again.
 */
package com.bridetia.app.booking;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class EmailOptInNoClickListener extends DebouncingOnClickListener {
  final BookingConfirmationActivity_ViewBinder.ActivityUnbinder<?> holder;
  final BookingConfirmationActivity activity;

  EmailOptInNoClickListener(BookingConfirmationActivity_ViewBinder.ActivityUnbinder<?> holder, BookingConfirmationActivity activity) {
    this.holder = holder;
    this.activity = activity;
  }

  @Override
  public final void doClick(View v) {
    activity.onEmailOptInNoClicked();
  }
}

/*
 * Click handler that closes the price explanation screen by calling finish on the activity it was
 * given.
 */
package com.bridetia.app.booking;

import android.view.View;

final class PriceExplanationCloseClickListener implements View.OnClickListener {
  final PriceExplanationActivity activity;

  PriceExplanationCloseClickListener(PriceExplanationActivity activity) {
    this.activity = activity;
  }

  @Override public final void onClick(View v) {
    activity.finish();
  }
}

/*
 * Click listener that ends the voucher terms activity through its finishWithTracking method.
 */
package com.bridetia.app.promotions;

import android.view.View;

final class VoucherPromotionRetryListener implements View.OnClickListener {

  final VoucherPromotionTAndCsActivity activity;

  VoucherPromotionRetryListener(VoucherPromotionTAndCsActivity activity) {
    super();
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    // The clicked view is ignored.
    activity.finishWithTracking();
  }
}

/*
 * Dialog button listener that closes the voucher terms activity whichever button was pressed.
 */
package com.bridetia.app.promotions;

import android.content.DialogInterface;

final class VoucherPromotionDismissListener implements DialogInterface.OnClickListener {
  final VoucherPromotionTAndCsActivity activity;

  VoucherPromotionDismissListener(final VoucherPromotionTAndCsActivity activity) {
    super();
    this.activity = activity;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    // The which argument is ignored, so every button finishes the activity.
    activity.finish();
  }
}

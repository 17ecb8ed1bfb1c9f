/*
 * Retry handler for the voucher terms activity's network error view, which hides the error and
 * loads the terms again.
 */
package com.bridetia.app.promotions;

import android.view.View;

import com.bridetia.app.widgets.NetworkErrorView;

final class VoucherPromotionNetworkErrorListener implements NetworkErrorView.RetryListener {

  final VoucherPromotionTAndCsActivity activity;

  VoucherPromotionNetworkErrorListener(final VoucherPromotionTAndCsActivity activity) {
    super();
    this.activity = activity;
  }

  @Override
  public void onRetry() {
    // The error view is hidden first, so it does not stay visible over the new load.
    activity.errorView.setVisibility(View.GONE);
    activity.loadTermsAndConditions();
  }
}

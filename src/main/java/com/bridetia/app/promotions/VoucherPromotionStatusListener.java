package com.bridetia.app.promotions;

import com.bridetia.app.widgets.WebViewContentLoader;

/**
 * Turns each content load result into a screen state of the terms activity.
 */
final class VoucherPromotionStatusListener implements WebViewContentLoader.LoadCallback {

  final VoucherPromotionTAndCsActivity activity;

  VoucherPromotionStatusListener(final VoucherPromotionTAndCsActivity activity) {
    super();
    this.activity = activity;
  }

  @Override
  public void onResult(WebViewContentLoader.LoadResult result) {
    switch (result) {
      case SUCCESS:
        activity.showContent();
        break;
      // The boolean tells showLoadError whether the error is recoverable.
      case ERROR_RECOVERABLE:
        VoucherPromotionTAndCsActivity.showLoadError(activity, true);
        break;
      case ERROR_NON_RECOVERABLE:
        VoucherPromotionTAndCsActivity.showLoadError(activity, false);
        break;
      // No connection shows the plain error view and skips showLoadError.
      case ERROR_NO_INTERNET:
        activity.showError();
        break;
      default:
        // IGNORE
    }
  }
}

/*
 * Confirm button of the campaign search criteria dialog; it runs the campaign activity's back
 * handling, just as the banner's back button does.
 */
package com.bridetia.app.promotions;

import android.content.DialogInterface;

final class ConfirmSearchClickListener implements DialogInterface.OnClickListener {
  final SearchCriteriaClickListener listener;

  ConfirmSearchClickListener(SearchCriteriaClickListener listener) {
    this.listener = listener;
  }

  @Override public final void onClick(final DialogInterface dialog, final int which) {
    listener.activity.onBackPressed();
  }
}

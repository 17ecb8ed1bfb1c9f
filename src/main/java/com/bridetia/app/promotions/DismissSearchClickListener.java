/*
 * Dismiss button of the campaign search criteria dialog: it closes the dialog and clears the
 * selected state that the tap on the banner icon had set.
 */
package com.bridetia.app.promotions;

import android.content.DialogInterface;

final class DismissSearchClickListener implements DialogInterface.OnClickListener {
  final SearchCriteriaClickListener listener;

  DismissSearchClickListener(SearchCriteriaClickListener listener) {
    this.listener = listener;
  }

  @Override public final void onClick(final DialogInterface dialog, final int which) {
    dialog.dismiss();
    listener.activity.bannerView.setSearchCriteriaIconSelected(false);
  }
}

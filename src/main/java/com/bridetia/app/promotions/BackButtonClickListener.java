/*
 * Forwards a tap on the campaign banner's back button to the owning activity's onBackPressed, so
 * it acts like the system back key.
 */
package com.bridetia.app.promotions;

import android.view.View;

final class BackButtonClickListener implements View.OnClickListener {
  final CampaignPromotionActivity activity;

  BackButtonClickListener(CampaignPromotionActivity activity) {
    this.activity = activity;
  }

  @Override public final void onClick(final View view) {
    activity.onBackPressed();
  }
}

/*
 * Tap handler for the banner's search criteria icon. It marks the icon selected, posts an
 * analytics event with the campaign id, and shows a dialog with the promotion's arrival date and
 * nights.
 */
package com.bridetia.app.promotions;

import android.view.View;

import com.bridetia.app.payload.CampaignPromotionSearchCriteriaEvent;

final class SearchCriteriaClickListener implements View.OnClickListener {
  final CampaignPromotionActivity activity;

  SearchCriteriaClickListener(CampaignPromotionActivity activity) {
    this.activity = activity;
  }

  @Override public final void onClick(final View view) {
    activity.bannerView.setSearchCriteriaIconSelected(true);
    activity.utils.post(new CampaignPromotionSearchCriteriaEvent("search_results", activity.campaignResponse.id));
    CampaignPromotionAlertDialog dialog = new CampaignPromotionAlertDialog(activity);
    ConfirmSearchClickListener confirmListener = new ConfirmSearchClickListener(this);
    DismissSearchClickListener dismissListener = new DismissSearchClickListener(this);
    // The dismiss listener clears the icon's selection; the confirm listener runs the activity's
    // back handling.
    dialog.buildAndShow(activity.context, activity.promotionData.getArrivalDate(), activity.promotionData.getNumberOfNights(), dismissListener, confirmListener);
  }
}

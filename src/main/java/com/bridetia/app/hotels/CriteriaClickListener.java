/*
 * Routes a tap on the criteria control along one of two paths chosen by the activity's
 * isCampaignPromotion flag. For a campaign promotion it marks the criteria icon selected, posts a
 * search-criteria event on the activity's utils bus and shows a promotion dialog built from the
 * current criteria's date and nights; otherwise the tap toggles the sticky bar.
 */
package com.bridetia.app.hotels;

import android.content.Context;
import android.view.View;

import com.bridetia.app.payload.CampaignPromotionSearchCriteriaEvent;
import com.bridetia.app.promotions.CampaignPromotionAlertDialog;
import com.bridetia.domain.search.SearchCriteria;

final class CriteriaClickListener implements View.OnClickListener
{
  final HotelDetailsActivity activity;

  CriteriaClickListener(HotelDetailsActivity activity)
  {
    this.activity = activity;
  }

  @Override public final void onClick(View source)
  {
    if (activity.isCampaignPromotion)
    {
      activity.actionBarCriteriaView.setCriteriaIconSelected(true);
      activity.utils.post(new CampaignPromotionSearchCriteriaEvent("hotel_details", activity.promoId));
      final CampaignPromotionAlertDialog dialog = new CampaignPromotionAlertDialog(activity);
      final Context context = activity.context;
      final SearchCriteria criteria = activity.searchCriteriaManager.criteria;
      // Both dialog listeners keep this listener as parent and reach the activity through it:
      // DismissDialogListener clears the icon selection set above, and HomeDialogListener starts
      // the home screen.
      dialog.buildAndShow(context, criteria.getDate(),
          criteria.mNights, new DismissDialogListener(CriteriaClickListener.this),
          new HomeDialogListener(CriteriaClickListener.this));
    }
    else
    {
      // The source view's selected state decides the toggle: selected closes the bar and tracks
      // the cancel, unselected opens it and records "top".
      if (source.isSelected())
      {
        activity.updateStickyBar(false);
        activity.trackCriteriaCancelled();
      }
      else
      {
        activity.updateStickyBar(true);
        activity.criteriaButton = "top";
      }
    }
  }
}

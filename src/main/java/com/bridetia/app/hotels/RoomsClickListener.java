/*
 * Opens the rooms list for the activity's hotel with request code 0, so the result comes back to
 * the activity's onActivityResult. Campaign promotions use createPromotionIntent, which also
 * passes the current search criteria; other hotels use createIntent with the hotel alone.
 */
package com.bridetia.app.hotels;

import android.content.Intent;
import android.view.View;

import com.bridetia.app.rooms.RoomsListActivity;

final class RoomsClickListener implements View.OnClickListener
{
  final HotelDetailsActivity activity;

  RoomsClickListener(HotelDetailsActivity activity)
  {
    this.activity = activity;
  }

  @Override public final void onClick(View source)
  {
    final Intent intent = activity.isCampaignPromotion
        ? RoomsListActivity.createPromotionIntent(activity.context, activity.hotel,
        activity.searchCriteriaManager.criteria)
        : RoomsListActivity.createIntent(activity.context, activity.hotel);
    activity.startActivityForResult(intent, 0);
  }
}

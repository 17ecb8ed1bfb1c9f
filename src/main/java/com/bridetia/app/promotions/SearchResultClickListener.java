/*
 * Opens hotel details for a tapped result in the campaign list, passing the current search
 * criteria and the campaign id, then posts a result-selected event.
 */
package com.bridetia.app.promotions;

import android.support.annotation.NonNull;

import com.bridetia.app.hotels.HotelDetailsActivity;
import com.bridetia.app.payload.SearchResultSelectedEvent;
import com.bridetia.app.search.SearchResultsView;
import com.bridetia.data.search.SearchResult;

final class SearchResultClickListener implements SearchResultsView.ResultsItemClickListener {
  final CampaignPromotionActivity activity;

  SearchResultClickListener(CampaignPromotionActivity activity) {
    this.activity = activity;
  }

  @Override public final void onItemClick(@NonNull SearchResult.HotelResult hotelResult) {
    // Relies on searchQuery and campaignResponse being set, which holds once results are listed,
    // since both are assigned before the search that fills the list.
    activity.startActivityForResult(
        HotelDetailsActivity.createPromotionIntent(
            activity.context,
            hotelResult,
            activity.searchQuery.criteria,
            activity.campaignResponse.id), 2);
    activity.utils.post(new SearchResultSelectedEvent(hotelResult, activity.searchQuery.criteria));
  }
}

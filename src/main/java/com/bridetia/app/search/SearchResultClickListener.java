/*
 * Handles a tapped hotel result with two steps: it opens the hotel details screen for that result,
 * then posts a SearchResultSelectedEvent with the current criteria through activity.utils.
 */
package com.bridetia.app.search;

import android.support.annotation.NonNull;

import com.bridetia.app.hotels.HotelDetailsActivity;
import com.bridetia.app.payload.SearchResultSelectedEvent;
import com.bridetia.data.search.SearchResult;

final class SearchResultClickListener implements SearchResultsView.ResultsItemClickListener {
    final HomeActivity activity;

    SearchResultClickListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(@NonNull SearchResult.HotelResult result) {
        // Request code 2 is the value returned with the details screen's result.
        activity.startActivityForResult(HotelDetailsActivity.createSearchIntent(activity.context,
            result), 2);
        activity.utils.post(new SearchResultSelectedEvent(result,
            HomeActivity.getCriteria(activity)));
    }
}

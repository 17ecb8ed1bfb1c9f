/*
 * Sends analytics events for search actions through the AnalyticsTracker given at construction.
 * One method compares a new search against the recent search history; the other records how a
 * criteria change ended.
 */
package com.bridetia.app.search;

import android.content.Context;

import com.bridetia.app.search.query.SearchParameter;
import com.bridetia.app.search.query.SearchQueryHolder;
import com.bridetia.app.search.recent.RecentSearchHistory;
import com.bridetia.data.search.recent.HistoricSearchQuery;
import com.bridetia.external.analytics.AnalyticsTracker;
import com.bridetia.external.analytics.EventParamsBuilder;

final class SearchTrackingHelper {

    /**
     * Tracker used to record analytics events
     */
    AnalyticsTracker tracker;

    public SearchTrackingHelper(AnalyticsTracker tracker) {
        this.tracker = tracker;
    }

    /**
     * Tracks the duplicate searches and matching terms against the recent search history
     */
    public final void trackRecentDuplicates(Context context, SearchQueryHolder criteria,
                                            RecentSearchHistory history) {
        SearchParameter param = criteria.parameter;
        // Only searches whose parameter is present and not historic are compared; searches started
        // from a recent entry send nothing.
        if (param != null && !param.isHistoric()) {
            HistoricSearchQuery searchQuery = new HistoricSearchQuery(criteria);
            // Counts the recent queries that match the whole new query according to
            // HistoricSearchQuery.matches.
            int duplicates = 0;

            for (HistoricSearchQuery query : history.queries) {
                if (searchQuery.matches(query)) {
                    duplicates++;
                }
            }

            // Counts the recent queries whose displayed text equals the parameter's text exactly,
            // which is a separate count from the full matches above.
            String paramText = param.getTextDescription(context);
            int paramTextCount = 0;
            for (HistoricSearchQuery query : history.queries) {
                if (query.getText(context).equals(paramText)) {
                    paramTextCount++;
                }
            }

            // Total size of the history, as returned by getQueries.
            int totalRecent = history.getQueries().size();

            // The event is sent only when at least one recent text matches. For example, five
            // recent entries with two reading "Paris" and one full match send duplicate_searches
            // 1, matching_terms 2 and total_recent 5.
            if (paramTextCount > 0) {
                this.tracker.trackEventWithLabel("search_recent",
                    "search_recent_repeated",
                    new EventParamsBuilder()
                        .put("duplicate_searches", duplicates)
                        .put("matching_terms", paramTextCount)
                        .put("total_recent", totalRecent)
                        .build());
            }
        }
    }

    /**
     * Tracks a change of the search criteria with the given result
     */
    public final void trackCriteriaUpdate(String result) {
        // The button value is always "top", and the screen name is read from the tracker when the
        // event is sent.
        this.tracker.trackEventWithLabel("search", "update_criteria",
            new EventParamsBuilder()
                .put("screen", this.tracker.getScreenName())
                .put("button", "top")
                .put("result", result)
                .build());
    }
}

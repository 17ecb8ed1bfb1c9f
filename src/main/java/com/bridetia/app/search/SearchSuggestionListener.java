/*
 * Routes actions from the search suggestion view to HomeActivity. The suggestion's runtime type
 * decides whether it is treated as a recent search or an autocomplete suggestion. Long-clicking a
 * recent search removes it from activity.recentSearchStore, saves the rest and tracks the
 * deletion.
 */
package com.bridetia.app.search;

import android.content.Context;

import com.bridetia.app.search.recent.RecentSearchHistory;
import com.bridetia.data.search.AutocompleteResponse;
import com.bridetia.data.search.SearchCriteriaStore;
import com.bridetia.data.search.recent.HistoricSearchQuery;
import com.bridetia.external.analytics.EventParamsBuilder;
import com.bridetia.util.KeyboardUtils;

final class SearchSuggestionListener implements SearchSuggestionView.SearchSuggestionActionListener {
    final HomeActivity activity;

    SearchSuggestionListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuggestionSelected(SearchSuggestion suggestion) {
        // The two type checks are independent; a suggestion of neither type is ignored.
        if (suggestion instanceof HistoricSearchQuery) {
            HomeActivity.onRecentSearchSelected(activity, (HistoricSearchQuery)suggestion);
        }

        if (suggestion instanceof AutocompleteResponse.AutocompleteSuggestion) {
            HomeActivity.onSuggestionSelected(activity, (AutocompleteResponse
                .AutocompleteSuggestion)suggestion);
        }
    }

    @Override
    public final void onSuggestionLongClicked(SearchSuggestion suggestion) {
        if (suggestion instanceof HistoricSearchQuery) {
            RecentSearchHistory history = activity.recentSearchStore;
            Context context = activity.context;
            HistoricSearchQuery query = (HistoricSearchQuery)suggestion;
            // Persist the remaining recent searches only when something was actually removed
            if (history.queries.remove(query)) {
                SearchCriteriaStore.getInstance(context).saveRecentSearches(history.queries);
                history.notifyListener();
            }
            // The deletion event is tracked even when nothing was removed.
            SearchTrackingHelper analytics = activity.analytics;
            // The position is looked up after removal, so if no equal query remains in
            // getQueries(), indexOf yields -1 and -1 is what gets tracked.
            int position = activity.recentSearchStore.getQueries().indexOf(suggestion);
            analytics.tracker.trackEventWithLabelAndValue("search_recent", "search_recent_deleted",
                new EventParamsBuilder().add("position", position).build(), Long.valueOf(position));
        }
    }

    @Override
    public final void onCurrentLocationClicked() {
        HomeActivity.searchCurrentLocation(activity);
    }

    @Override
    public final void onSuggestionsTouched() {
        // Any touch on the suggestions list hides the soft keyboard.
        KeyboardUtils.hideSoftKeyboard(activity, activity.searchSuggestionView);
    }
}

/*
 * Handles the outcome of a home search request. On success it updates the results header, gives
 * the page to both the map and the list along with the current favourite ids, and fits the filter
 * price range. It also adds non-location searches that found hotels to the recent history, posts
 * result events, and caches the query as JSON in shared preferences. On failure it shows an error
 * dialog, posting a logout first when the response is 401. Both paths end with
 * HomeActivity.onSearchFinished.
 */
package com.bridetia.app.search;

import android.content.Context;

import com.google.api.client.json.JsonGenerator;
import com.google.api.client.json.jackson2.JacksonFactory;
import com.bridetia.R;
import com.bridetia.app.payload.LogOutEvent;
import com.bridetia.app.payload.NoResultsEvent;
import com.bridetia.app.payload.SearchResultsReceivedEvent;
import com.bridetia.app.search.query.LocationSearchParameter;
import com.bridetia.app.search.query.SearchQueryHolder;
import com.bridetia.app.search.recent.RecentSearchHistory;
import com.bridetia.data.net.ApiErrorException;
import com.bridetia.data.net.ErrorDialogs;
import com.bridetia.data.net.ResultCallback;
import com.bridetia.data.search.SearchCriteriaStore;
import com.bridetia.data.search.SearchResult;
import com.bridetia.data.search.recent.HistoricSearchQuery;

import timber.log.Timber;

import java.io.IOException;
import java.io.StringWriter;
import java.util.Set;

final class SearchResponseCallback implements ResultCallback {
    final HomeActivity activity;

    SearchResponseCallback(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(Object partialResult, boolean cached) {
        // The request must deliver a SearchResult, otherwise this cast throws ClassCastException.
        SearchResult result = (SearchResult) partialResult;

        activity.resultsHeader.updatePriceInfo(activity.searchQuery.criteria, activity.searchQuery.query);
        // Set the hotel count
        activity.resultsHeader.setHotelCount(result.summary.count);
        // Get the favourites to add.
        Set<Integer> favourites = activity.favouritesManager.getFavouriteIds();
        // The map and the list receive the same query, page and favourites so that both views show
        // the same hotels.
        activity.resultsMap.addResults(activity.searchQuery, result, favourites);
        activity.resultsListView.addResults(activity.searchQuery, result, favourites);

        // Update the price range of the filters to suit the results.
        HomeActivity.setPriceRange(activity, result.summary.maxPrice);

        // Remember searches with results, except location searches.
        RecentSearchHistory history = activity.recentSearchStore;
        SearchQueryHolder searchQuery = activity.searchQuery;
        Context context = activity.context;
        // A search counts for history only when the summary reports at least one hotel. Location
        // searches are never stored here.
        if (result.summary.count > 0 && !(searchQuery.parameter instanceof LocationSearchParameter)) {
            // Index 0 puts the newest search first. Duplicates are then removed before the list is
            // saved and the history listener is notified.
            history.queries.add(0, new HistoricSearchQuery(searchQuery));
            history.removeDuplicates();
            SearchCriteriaStore.getInstance(context).saveRecentSearches(history.queries);
            history.notifyListener();
        }
        // The event carries whether the results view is visible, so subscribers can tell a visible
        // update from a background one.
        activity.utils.post(new SearchResultsReceivedEvent(result, activity.isResultsVisible(), activity.searchQuery));

        // This check reads the hotels on this page, not summary.count, so an empty later page also
        // posts NoResultsEvent.
        if (result.hotels.size() == 0) {
            activity.utils.post(new NoResultsEvent());
        }

        activity.searchQuery.pending = false;
        // Cache the last search success
        SearchCriteriaStore store = SearchCriteriaStore.getInstance(activity.context);
        HistoricSearchQuery lastSearch = new HistoricSearchQuery(activity.searchQuery);
        try {
            StringWriter writer = new StringWriter();
            // The query is serialized to a JSON string and stored under "last_search" in the
            // private "search" preferences. The apply() call writes asynchronously.
            JsonGenerator generator = JacksonFactory.getDefaultInstance().createJsonGenerator(writer);
            generator.serialize(lastSearch);
            generator.flush();
            store.context.getSharedPreferences("search", 0).edit().putString("last_search", writer.toString()).apply();
        } catch (IOException e) {
            // A serialization failure is only logged; the results are already shown and the search
            // still finishes below.
            Timber.e(e, "Error saving last search");
        }
        HomeActivity.onSearchFinished(activity);
    }

    @Override
    public final void onError(Throwable throwable) {
        boolean displayed = false;

        // Every API error shows the search error dialog. A 401 also posts a logout event before
        // the dialog.
        if (throwable instanceof ApiErrorException) {
            if (((ApiErrorException) throwable).getStatusCode() == 401) {
                // Unauthorized, log out.
                activity.utils.post(new LogOutEvent(null));
            }
            ErrorDialogs.showErrorDialogAndFinish(activity, false, R.string.search_error_title, R.string.search_error_message);
            displayed = true;
        }

        // Any other throwable gets the generic error dialog for that throwable.
        if (!displayed) {
            ErrorDialogs.showErrorForThrowableAndFinish(activity, false, throwable);
        }

        // Remove the spinner anyway.
        HomeActivity.onSearchFinished(activity);
    }
}

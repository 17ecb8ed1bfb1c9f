/*
 * Receives autocomplete replies and forwards only those that still fit the field's text, keeping
 * the newest accepted reply on the view. Stale replies are dropped without notice, and errors are
 * ignored, which leaves the stored reply and the listener untouched.
 */
package com.bridetia.app.widgets.actionbar;

import com.bridetia.data.net.ResultCallback;
import com.bridetia.data.search.AutocompleteResponse;

// listener to potentially update autocomplete suggestions with a response
final class AutocompleteResponseListener implements ResultCallback<AutocompleteResponse> {
    final ActionBarSearchView searchView;

    AutocompleteResponseListener(ActionBarSearchView view) {
        searchView = view;
    }

    @Override public final void onSuccess(AutocompleteResponse response, boolean latestResult) {
        // A reply without suggestions changes nothing.
        if (response.suggestions == null) {
            return;
        }

        // A reply counts only if the current text still begins with the query that the reply
        // answered.
        boolean searchQueryMatchesResponse = searchView.getSearchText().startsWith(response
                .searchText);
        boolean responseIsPreviousToExisting = false;

        if (searchQueryMatchesResponse && searchView.lastAutocompleteResponse != null) {
            String queryString = searchView.getSearchText();

            // The reply's query is a prefix of the field text here, so compareTo gives minus the
            // length difference. With the field at lond, a reply for lon scores -1 and a stored lo
            // scores -2, so lon replaces lo; a late lo reply arriving after lon is dropped.
            int latestResponseScore = response.searchText.compareTo(queryString);
            int newExistingScore = searchView.lastAutocompleteResponse.searchText.compareTo
                    (queryString);

            responseIsPreviousToExisting = Math.abs(latestResponseScore) > Math.abs
                    (newExistingScore);
        }

        if (!searchQueryMatchesResponse || responseIsPreviousToExisting) {
            return;
        }

        searchView.lastAutocompleteResponse = response;

        if (searchView.autocompleteAvailabilityListener != null) {
            searchView.autocompleteAvailabilityListener.onAutocompleteResponse(response);
        }
    }

    @Override public final void onError(Throwable t) {
    }
}

/*
 * Bound to one suggestion row: a click reports that suggestion as deleted to the adapter's
 * listener, which is called without a null check.
 */
package com.bridetia.app.search;

import android.view.View;

final class SuggestionItemClickListener implements View.OnClickListener {
    final SearchSuggestionsAdapter adapter;
    final SearchSuggestion item;

    SuggestionItemClickListener(SearchSuggestionsAdapter searchSuggestionsAdapter, SearchSuggestion suggestion) {
        adapter = searchSuggestionsAdapter;
        item = suggestion;
    }

    @Override
    public final void onClick(View v) {
        adapter.listener.onSuggestionDeleted(item);
    }
}

/*
 * Forwards a click on a suggestion row to the adapter's listener, naming the suggestion bound when
 * the row was drawn.
 */
package com.bridetia.app.search;

import android.view.View;

final class SuggestionClickListener implements View.OnClickListener {
    final SearchSuggestionsAdapter adapter;
    final SearchSuggestion suggestion;

    SuggestionClickListener(SearchSuggestionsAdapter adapter,
                            SearchSuggestion suggestion) {
        this.adapter = adapter;
        this.suggestion = suggestion;
    }

    @Override
    public final void onClick(View v) {
        // The adapter's listener must be non-null here, or the click throws.
        adapter.listener.onSuggestionSelected(this.suggestion);
    }
}

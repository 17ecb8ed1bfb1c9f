/*
 * Forwards suggestion adapter actions to the suggestion view's action listener and does nothing
 * while none is registered. A deleted suggestion is reported as a long click.
 */
package com.bridetia.app.search;

final class SuggestionActionAdapter implements SearchSuggestionsAdapter.SuggestionActionListener {
    final SearchSuggestionView view;

    SuggestionActionAdapter(SearchSuggestionView view) {
        this.view = view;
    }

    @Override
    public final void onSuggestionSelected(SearchSuggestion suggestion) {
        if (view.actionListener != null) {
            view.actionListener.onSuggestionSelected(suggestion);
        }
    }

    @Override
    public final void onSuggestionDeleted(SearchSuggestion suggestion) {
        if (view.actionListener != null) {
            view.actionListener.onSuggestionLongClicked(suggestion);
        }
    }
}

/*
 * Reports a click on the current-location header row to the suggestion view's action listener, if
 * one is registered.
 */
package com.bridetia.app.search;

import android.view.View;

final class SuggestionHeaderClickListener implements View.OnClickListener {
    final SearchSuggestionView view;

    SuggestionHeaderClickListener(SearchSuggestionView view) {
        this.view = view;
    }

    @Override
    public final void onClick(View v) {
        if (view.actionListener != null) {
            view.actionListener.onCurrentLocationClicked();
        }
    }
}

/*
 * Any editor action submits the current text. The field is deselected first, which hides the
 * keyboard, and then the search listener runs; the action is consumed even when no listener is
 * set.
 */
package com.bridetia.app.widgets.actionbar;

import android.view.KeyEvent;
import android.widget.TextView;

final class SearchEditorActionListener implements TextView.OnEditorActionListener {
    final ActionBarSearchView searchView;

    SearchEditorActionListener(ActionBarSearchView view) {
        searchView = view;
    }

    @Override public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        String searchText = searchView.searchEditText.getText().toString();

        if (searchView.actionBarSearchListener != null) {
            searchView.setSelected(false);
            searchView.actionBarSearchListener.onSearchSubmitted(searchText);
        }

        return true;
    }
}

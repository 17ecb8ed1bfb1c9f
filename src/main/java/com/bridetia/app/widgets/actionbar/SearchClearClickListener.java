/*
 * Clear button handler that empties the field, re-enables autocomplete and keeps the field
 * selected, so the keyboard stays up.
 */
package com.bridetia.app.widgets.actionbar;

import android.view.View;

final class SearchClearClickListener implements View.OnClickListener {
    final ActionBarSearchView searchView;

    SearchClearClickListener(ActionBarSearchView view) {
        searchView = view;
    }

    @Override public final void onClick(View view) {
        searchView.clearSearch();
        searchView.setSelected(true);
    }
}

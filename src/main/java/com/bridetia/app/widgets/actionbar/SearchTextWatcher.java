/*
 * Passes every finished text change, including programmatic setText calls, to
 * scheduleAutocomplete, and leaves the two earlier callbacks empty.
 */
package com.bridetia.app.widgets.actionbar;

import android.text.Editable;
import android.text.TextWatcher;

final class SearchTextWatcher implements TextWatcher {
    final ActionBarSearchView searchView;

    SearchTextWatcher(ActionBarSearchView view) {
        searchView = view;
    }

    @Override public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    /**
     * The Editable is copied into a String, so the delayed task keeps the text as it was at this
     * moment.
     */
    @Override public final void afterTextChanged(Editable editable) {
        searchView.scheduleAutocomplete(editable.toString());
    }
}

/*
 * Losing focus deselects the search view, while gaining focus changes nothing, because selection
 * starts from a touch or from the clear button.
 */
package com.bridetia.app.widgets.actionbar;

import android.view.View;

final class SearchFocusChangeListener implements View.OnFocusChangeListener {
    final ActionBarSearchView searchView;

    SearchFocusChangeListener(ActionBarSearchView view) {
        this.searchView = view;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        if (!hasFocus) {
            this.searchView.setSelected(false);
        }
    }
}

/*
 * When the finger lifts over an unselected field, selects the field, records what was showing so
 * that restoreSearchText can bring it back, and tells the search listener that the search was
 * cleared. It returns false, so the EditText still handles the touch itself.
 */
package com.bridetia.app.widgets.actionbar;

import android.view.MotionEvent;
import android.view.View;

final class SearchTouchListener implements View.OnTouchListener {
    final ActionBarSearchView searchView;

    SearchTouchListener(ActionBarSearchView view) {
        searchView = view;
    }

    @Override public final boolean onTouch(View view, MotionEvent motionEvent) {
        if (!searchView.isSelected()) {

            if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                searchView.setSelected(true);
                searchView.usingCurrentLocation = false;
                searchView.previousSearchTerm = null;

                // The placeholder is cleared for typing instead of being saved as text, so the
                // flag is set after setCurrentLocationVisible(false) has run.
                if (searchView.currentLocationVisible) {
                    searchView.setCurrentLocationVisible(false);
                    searchView.usingCurrentLocation = true;
                } else {
                    searchView.previousSearchTerm = searchView.searchEditText.getText().toString();
                }

                if (searchView.actionBarSearchListener != null) {
                    searchView.actionBarSearchListener.onSearchCleared();
                }
            }
        }

        return false;
    }
}

/*
 * Reacts to the action bar search field. A submitted query that is not blank starts a text search.
 * Clearing the field either dismisses the home overlay or, when results are showing, records a
 * cancelled criteria update, and then returns to search step 0.
 */
package com.bridetia.app.search;

import com.bridetia.app.widgets.actionbar.ActionBarSearchView;

final class SearchBarListener implements ActionBarSearchView.ActionBarSearchListener {
    final HomeActivity activity;

    SearchBarListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSearchSubmitted(String query) {
        // Whitespace-only input such as "   " trims to empty, so no search runs.
        if (!query.trim().equals("")) {
            // Perform the search
            HomeActivity.onTextSearch(this.activity, query);
        }
    }

    @Override
    public final void onSearchCleared() {
        if (this.activity.isHomeOverlayVisible()) {
            // Dismiss the home overlay.
            this.activity.setSearchDismissed(true);
            this.activity.hideHomeOverlay();
        } else {
            if (this.activity.activeResultsView != null) {
                this.activity.analytics.trackCriteriaUpdate("cancelled");
            }
        }
        HomeActivity.showSearchStep(this.activity, 0);
    }
}

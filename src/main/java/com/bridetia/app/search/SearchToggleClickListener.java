/*
 * Acts only once a results view exists. When flipper child 0 is shown it restores the search text;
 * when child 1 is shown it records a cancelled criteria update. It then lets the criteria manager
 * report any changes and hides the panel.
 */
package com.bridetia.app.search;

import android.view.View;

/**
 * Dismisses the search panel when clicked.
 */
final class SearchToggleClickListener implements View.OnClickListener {
    final HomeActivity activity;

    SearchToggleClickListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (activity.activeResultsView != null) {
            if (activity.viewFlipper.getDisplayedChild() == 0) {
                activity.actionBarSearch.restoreSearchText();
            } else if (activity.viewFlipper.getDisplayedChild() == 1) {
                activity.analytics.trackCriteriaUpdate("cancelled");
            }
            activity.criteriaManager.notifyIfChanged();
            activity.hideSearchPanel();
        }
    }
}

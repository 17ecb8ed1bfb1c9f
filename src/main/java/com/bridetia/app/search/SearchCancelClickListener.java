/*
 * Handles the search panel's cancel control, choosing between two actions by the clicked view's
 * selected state.
 */
package com.bridetia.app.search;

import android.view.View;

final class SearchCancelClickListener implements View.OnClickListener {
    final HomeActivity activity;

    SearchCancelClickListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // When not selected, step 1 is shown; when selected, the panel only closes while the
        // flipper shows child 1 and a results view exists, and any other case does nothing.
        if (!v.isSelected()) {
            HomeActivity.showSearchStep(activity, 1);
        } else if (activity.viewFlipper.getDisplayedChild() == 1
            && activity.activeResultsView != null) {
            activity.criteriaManager.notifyIfChanged();
            activity.hideSearchPanel();
            activity.analytics.trackCriteriaUpdate("cancelled");
        }
    }
}

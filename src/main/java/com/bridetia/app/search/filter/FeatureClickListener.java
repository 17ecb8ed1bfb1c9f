/*
 * Toggles one facility option's selected state on tap, then rewrites the activity's facility
 * filter from the ids of every option now selected.
 */
package com.bridetia.app.search.filter;

import android.view.View;

final class FeatureClickListener implements View.OnClickListener {
    final SearchFiltersActivity activity;

    FeatureClickListener(SearchFiltersActivity searchFiltersActivity) { activity = searchFiltersActivity; }

    @Override
    public final void onClick(View view) {
        // The toggle comes first so that the list rebuilt below already includes this tap.
        view.setSelected(!view.isSelected());
        activity.filters.facilities = activity.facilitiesFilter.getSelectedFeatureIds();
    }
}

/*
 * Toggles an accommodation-type option on tap, then replaces the activity's accommodation-type
 * filter with the ids of all options that are now selected.
 */
package com.bridetia.app.search.filter;

import android.view.View;

final class FeatureGroupClickListener implements View.OnClickListener {
    final SearchFiltersActivity activity;

    FeatureGroupClickListener(SearchFiltersActivity searchFiltersActivity) { activity = searchFiltersActivity; }

    @Override
    public final void onClick(View view) {
        view.setSelected(!view.isSelected());
        activity.filters.accommodationTypes = activity.accommodationTypeFilter.getSelectedFeatureIds();
    }
}

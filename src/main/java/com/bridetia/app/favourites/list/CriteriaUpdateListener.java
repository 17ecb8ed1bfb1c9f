/*
 * Receives the criteria model's exit event when an editing session ends. It closes the editor,
 * reloads favourites only when the criteria really changed, and records a successful criteria
 * update for analytics.
 */
package com.bridetia.app.favourites.list;

import android.support.annotation.NonNull;

import com.bridetia.app.search.criteria.SearchCriteriaModel;
import com.bridetia.domain.search.SearchCriteria;

/**
 * Listen to exit events from criteria changes.
 */
final class CriteriaUpdateListener implements SearchCriteriaModel.CriteriaListener {

    final FavouritesListPresenter presenter;

    CriteriaUpdateListener(FavouritesListPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onCriteriaChanged(@NonNull SearchCriteria criteria, boolean changed) {
        presenter.finishEditing();
        if (changed) {
            // Passing reuse as true lets the presenter answer from the cached result when the
            // criteria and currency match the last search.
            presenter.loadFavourites(criteria, true);
        }
        // Tracked on every exit, changed or not, tagged with the button that opened the editor.
        presenter.tracker.trackEventWithLabel("search", "update_criteria",
                FavouritesListPresenter.favouritesAnalyticsEvent()
                        .add("button", presenter.buttonLocation)
                        .add("result", "success")
                        .build());
    }
}

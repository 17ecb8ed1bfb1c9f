/*
 * Observes the shared search criteria model and copies stay date and guest count changes into the
 * presenter's view, so the action bar criteria icon stays current while the user edits.
 */
package com.bridetia.app.favourites.list;

import android.support.annotation.NonNull;

import com.bridetia.app.search.criteria.SearchCriteriaModel;

import org.joda.time.LocalDate;

/**
 * Listen to stay dates changes.
 */
final class CriteriaChangeListener implements SearchCriteriaModel.CriteriaObserver {

    final FavouritesListPresenter presenter;

    CriteriaChangeListener(FavouritesListPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onStayDatesChanged(@NonNull LocalDate arrivalDate, int nights) {
        // The view is cleared in onDestroy, so changes that arrive after that are dropped; the
        // night count is not shown anywhere here.
        if (presenter.view != null) {
            presenter.view.setArrivalDate(arrivalDate);
        }
    }

    @Override
    public final void onOccupantsChanged(int adultCount, int childCount) {
        if (presenter.view != null) {
            presenter.view.setGuestCounts(adultCount, childCount);
        }
    }
}

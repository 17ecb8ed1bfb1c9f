package com.bridetia.app.favourites.list;

/**
 * Listens to clicks on the sticky bar's edit criteria link.
 */
final class StickyBarEditClickListener
        implements HotelCountStickyBarView.EditSearchCriteriaListener {

    final FavouritesListActivity activity;

    StickyBarEditClickListener(FavouritesListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onEditSearchCriteriaClicked() {
        // Unlike the criteria icon, this only opens editing, and records the footer as the button
        // location.
        activity.presenter.onStickyBarEditClicked();
    }
}

/*
 * Routes clicks on the action bar criteria icon to the presenter, which toggles editing: it
 * cancels an open session or starts one.
 */
package com.bridetia.app.favourites.list;

import android.view.View;

/**
 * OnClickListener for the criteria icon.
 */
final class CriteriaIconClickListener implements View.OnClickListener {

    final FavouritesListActivity activity;

    CriteriaIconClickListener(FavouritesListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.presenter.onCriteriaIconClicked();
    }
}

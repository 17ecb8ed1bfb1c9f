/*
 * Forwards taps on the inline criteria editor's container to the activity's presenter as a
 * cancellation, which closes the open criteria editor.
 */
package com.bridetia.app.favourites.list;

import android.view.View;

/**
 * OnClickListener for catching the criteria bar.
 */
final class CriteriaBarClickListener implements View.OnClickListener {

    final FavouritesListActivity activity;

    CriteriaBarClickListener(FavouritesListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.presenter.onEditCancelled();
    }
}

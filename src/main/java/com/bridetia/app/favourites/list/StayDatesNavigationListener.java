/*
 * Opens the stay dates screen when the inline criteria editor asks for new dates, starting it for
 * a result with request code 0. The activity's onActivityResult reads the chosen dates and passes
 * them to the presenter.
 */
package com.bridetia.app.favourites.list;

import android.content.Intent;
import android.support.annotation.NonNull;

import com.bridetia.app.search.criteria.SearchCriteriaEditorView;
import com.bridetia.app.search.criteria.StayDatesActivity;

import org.joda.time.LocalDate;

/**
 * NavigationListener to start stay date selection.
 */
final class StayDatesNavigationListener implements SearchCriteriaEditorView.NavigationListener {

    final FavouritesListActivity activity;

    StayDatesNavigationListener(FavouritesListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onStayDatesSelected(@NonNull LocalDate arrivalDate, int nights) {
        final Intent intent =
                StayDatesActivity.createIntent(activity.context, arrivalDate, nights);
        activity.startActivityForResult(intent, 0);
    }
}

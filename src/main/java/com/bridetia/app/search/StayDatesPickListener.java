/*
 * Opens the stay dates screen when dates are picked in the criteria editor, passing the check-in
 * date and night count and starting it with request code 6.
 */
package com.bridetia.app.search;

import android.support.annotation.NonNull;

import com.bridetia.app.search.criteria.SearchCriteriaEditorView;
import com.bridetia.app.search.criteria.StayDatesActivity;

import org.joda.time.LocalDate;

final class StayDatesPickListener implements SearchCriteriaEditorView.NavigationListener {
    final HomeActivity activity;

    StayDatesPickListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onStayDatesSelected(@NonNull LocalDate checkInDate, int checkInNightCount) {
        activity.startActivityForResult(StayDatesActivity.createIntent(activity.context,
            checkInDate, checkInNightCount), 6);
    }
}

/*
 * Turns the chosen stay into the activity result. The arrival date and night count go into an
 * Intent under fixed extra keys, the result is set to RESULT_OK and the activity finishes.
 */
package com.bridetia.app.search.criteria;

import android.app.Activity;
import android.content.Intent;

import org.joda.time.LocalDate;

final class StayDatesResultListener implements StayDatesView.StayDatesListener {
    final StayDatesActivity activity;

    StayDatesResultListener(StayDatesActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onStayDatesChanged(LocalDate arrivalDate, int numberOfNights) {
        final Intent resultData = new Intent();
        // Joda LocalDate is Serializable, so this uses the Serializable overload, and readers need
        // getSerializableExtra.
        resultData.putExtra("extra_arrival_date", arrivalDate);
        resultData.putExtra("extra_nights", numberOfNights);
        activity.setResult(Activity.RESULT_OK, resultData);
        activity.finish();
    }
}

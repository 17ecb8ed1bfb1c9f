/*
 * Handles an arrival date tapped in the calendar. It proposes a departure the minimum stay later,
 * switches the shared StayDatesView to CHOOSE_DEPARTURE and asks the user to pick a departure.
 */
package com.bridetia.app.search.criteria;

import com.bridetia.R;
import com.squareup.timessquare.CalendarPickerView;

import java.util.Date;

import org.joda.time.LocalDate;

final class ArrivalChosenListener implements CalendarPickerView.OnDateSelectedListener {
    final StayDatesView view;

    ArrivalChosenListener(final StayDatesView view) {this.view = view;}

    @Override
    public final void onDateSelected(Date date) {
        final LocalDate tempArrivalLocalDate = new LocalDate(date);
        // The proposed departure is arrival plus getMinNights. With a minimum of 1 night, an
        // arrival on day 10 proposes day 11.
        view.updateDates(tempArrivalLocalDate, tempArrivalLocalDate.plusDays(view.getMinNights()), StayDatesView.State.CHOOSE_DEPARTURE);
        view.showMessageResource(R.string.dates_selector_message_select_departure);
    }

    @Override
    public final void onDateUnselected(Date date) {
    }
}

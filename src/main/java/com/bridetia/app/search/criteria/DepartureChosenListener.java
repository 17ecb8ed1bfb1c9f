/*
 * Completes a date choice. The tapped date becomes the departure, the arrival the view already
 * holds is kept, and the view moves to DEPARTURE_CHOSEN with the dates-set message.
 */
package com.bridetia.app.search.criteria;

import com.bridetia.R;
import com.squareup.timessquare.CalendarPickerView;

import java.util.Date;

import org.joda.time.LocalDate;

final class DepartureChosenListener implements CalendarPickerView.OnDateSelectedListener {
    final StayDatesView view;

    DepartureChosenListener(final StayDatesView view) {this.view = view;}

    @Override
    public final void onDateSelected(Date date) {
        view.updateDates(view.arrivalDate, new LocalDate(date), StayDatesView.State.DEPARTURE_CHOSEN);
        view.showMessageResource(R.string.dates_selector_message_dates_set);
    }

    @Override
    public final void onDateUnselected(Date date) {
    }
}

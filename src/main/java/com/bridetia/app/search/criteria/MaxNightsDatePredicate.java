/*
 * Calendar filter that decides which days may be picked as a departure, measured from the view's
 * current arrivalDate.
 */
package com.bridetia.app.search.criteria;

import com.squareup.timessquare.CalendarPickerView;

import java.util.Date;

import org.joda.time.LocalDate;

final class MaxNightsDatePredicate implements CalendarPickerView.DateSelectableFilter {
    final StayDatesView view;

    MaxNightsDatePredicate(final StayDatesView view) {this.view = view;}

    @Override
    public final boolean isDateSelectable(Date date) {
        final LocalDate localDate = new LocalDate(date);
        // The bounds are strictly after arrival and at most getMaxNights later. With arrival on
        // day 10 and a maximum of 3, days 11 to 13 pass, while day 10 and day 14 fail.
        return localDate.isAfter(view.arrivalDate) && !localDate.isAfter(view.arrivalDate.plusDays(view.getMaxNights()));
    }
}

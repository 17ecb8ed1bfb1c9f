/*
 * Calendar filter allowing days from getFirstSelectableDate inclusive up to, but excluding, the
 * same day one year later.
 */
package com.bridetia.app.search.criteria;

import com.squareup.timessquare.CalendarPickerView;

import java.util.Date;

import org.joda.time.LocalDate;

final class SelectableDateRangePredicate implements CalendarPickerView.DateSelectableFilter {
    final StayDatesView view;

    SelectableDateRangePredicate(final StayDatesView view) {this.view = view;}

    @Override
    public final boolean isDateSelectable(Date date) {
        final LocalDate localDate = new LocalDate(date);
        // If the first selectable day is D, D passes and D plus one year fails. Each bound calls
        // getFirstSelectableDate again.
        return !localDate.isBefore(view.getFirstSelectableDate()) && localDate.isBefore(view.getFirstSelectableDate().plusYears(1));
    }
}

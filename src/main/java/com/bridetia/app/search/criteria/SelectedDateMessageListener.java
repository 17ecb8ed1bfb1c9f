/*
 * Shows why a tapped date was refused, choosing the message by comparing the date with the view's
 * arrivalDate.
 */
package com.bridetia.app.search.criteria;

import com.bridetia.R;
import com.squareup.timessquare.CalendarPickerView;

import java.util.Date;

import org.joda.time.LocalDate;

final class SelectedDateMessageListener implements CalendarPickerView.OnInvalidDateSelectedListener {
    final StayDatesView view;

    SelectedDateMessageListener(final StayDatesView view) {this.view = view;}

    @Override
    public final void onInvalidDateSelected(Date date) {
        final LocalDate selectedDate = new LocalDate(date);

        // The checks run in order and only the first match shows anything. A refused date matching
        // none, such as one before getFirstSelectableDate, shows no message.
        if (selectedDate.equals(view.arrivalDate)) {
            view.showMessageResource(R.string.dates_selector_message_same_day);
        } else if (selectedDate.isBefore(view.arrivalDate) && !selectedDate.isBefore(view.getFirstSelectableDate())) {
            view.showMessageResource(R.string.dates_selector_message_departure_before_arrival);
        } else if (selectedDate.isAfter(view.arrivalDate.plusDays(view.getMaxNights()))) {
            // The too-long text takes getMaxNights as its format argument, so it is built here and
            // passed as text rather than as a resource id.
            final String message = view.getContext().getString(R.string.dates_selector_message_too_long, view.getMaxNights());
            view.showMessageText(message);
        }
    }
}

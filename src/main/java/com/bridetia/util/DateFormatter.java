package com.bridetia.util;

import android.content.Context;

import com.bridetia.R;

import org.joda.time.LocalDate;

public final class DateFormatter {

    /**
     * Abbreviates date to only have MMMM yyyy
     * @return String abbreviated date, or null if the date is null
     */
    public static String formatMonthYear(final LocalDate date) {
        String formattedMonthYear = null;

        if (date != null) {
            formattedMonthYear = date.toString("MMMM yyyy");
        }

        return formattedMonthYear;
    }

    /**
     * Formats the start and end date of a stay. The month of the start date is only shown if it differs
     * from the month of the end date.
     * @param context Current context.
     * @param arrival Start date.
     * @param nights  Number of nights the stay lasts, starting from the arrival.
     * @return The formatted date range of this stay.
     * @see R.string#dates_selector_dates
     */
    public static String formatStayDates(final Context context, final LocalDate arrival, final int nights) {
        final LocalDate departure = arrival.plusDays(nights);

        final String formattedDate;

        if (arrival.getMonthOfYear() == departure.getMonthOfYear()) {
            formattedDate = arrival.toString("d");
        } else {
            formattedDate = arrival.toString("d MMM");
        }

        return context.getString(R.string.dates_selector_dates,
                formattedDate.toUpperCase(),
                departure.toString("d MMM").toUpperCase());
    }

    /**
     * Formats the number of nights.
     * @param context Current context.
     * @param nights Number of nights to format.
     * @return Formatted nights as per the internationalised plural format.
     * @see R.plurals#search_nights
     */
    public static String formatNights(final Context context, final int nights) {
        // nights both picks the plural form and fills its placeholder.
        return context.getResources().getQuantityString(R.plurals.search_nights, nights, nights);
    }

    /**
     * Formats the date(s) part of the summary for a stay.
     * @param context Current context.
     * @param arrival Start date.
     * @param nights  Number of nights the stay lasts, starting from the arrival.
     * @return The formatted summary of the stay.
     * @see R.string#general_stay_summary
     */
    public static String formatStaySummary(final Context context, final LocalDate arrival, final int nights) {
        return context.getString(
                R.string.general_stay_summary,
                formatStayDates(context, arrival, nights),
                formatNights(context, nights));
    }

}

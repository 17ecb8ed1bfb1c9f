/*
 * Two Joda-Time helpers. toMillisAtNoon gives the instant of noon on a date in the default time
 * zone. formatDateTime renders 24-hour time, full weekday, day, short month and year in English.
 */
package com.bridetia.app.booking.payment;

import java.util.Locale;

import org.joda.time.DateTimeZone;
import org.joda.time.LocalDate;
import org.joda.time.LocalTime;

public final class DateTimeUtils {

    public static long toMillisAtNoon(LocalDate date) {
        return date.toDateTime(new LocalTime(12, 0), DateTimeZone.getDefault()).getMillis();
    }

    public static String formatDateTime(LocalTime time, LocalDate date) {
        return date.toLocalDateTime(time).toString("HH:mm EEEE, d MMM yyyy", Locale.ENGLISH);
    }
}

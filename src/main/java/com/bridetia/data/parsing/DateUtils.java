package com.bridetia.data.parsing;

import android.support.annotation.Nullable;

import org.joda.time.DateTimeZone;
import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;

public final class DateUtils {
  /**
   * Parses date strings in the format "yyyy-MM-dd'T'HH:mm:ss.SSSZ" into LocalDate objects.
   * @throws IllegalArgumentException
   */
  public static LocalDate parseDate(String dateString, DateTimeZone timeZone) throws
      IllegalArgumentException {
    // The instant is moved into the given zone before the time is dropped, so the zone decides the
    // calendar day: 23:30 at -0500 falls on the next day in London.
    return DateTimeFormat.forPattern("yyyy-MM-dd'T'HH:mm:ss.SSSZ").
        withZone(timeZone).parseDateTime(dateString).toLocalDate();
  }

  public static final DateTimeZone londonZone = DateTimeZone.forID("Europe/London");

  /**
   * Parses date strings in the format "yyyy-MM-dd'T'HH:mm:ss.SSSZ" into LocalDate objects.
   */
  @Nullable
  public static LocalDate parseDateOrNull(String dateString, DateTimeZone timeZone) {
    try {
      // A null string returns null without logging. Only a malformed string is logged before
      // returning null.
      return (dateString != null) ? parseDate(dateString, timeZone) : null;
    } catch (IllegalArgumentException e) {
      timber.log.Timber.e(e, "Error parsing date string: %s", dateString);
      return null;
    }
  }

  /**
   * Returns a string in the format "yyyy-MM-dd'T'00:00:00.000+0000".
   */
  public static String formatForApi(LocalDate date) {
    // The time and "+0000" offset are literal text, so every date is sent as midnight with a zero
    // offset whatever zone it came from.
    return date.toString("yyyy-MM-dd'T'00:00:00.000+0000");
  }

  /**
   * Returns a string in the format "yyyy-MM-dd".
   */
  public static String formatIsoDate(LocalDate date) {
    return date.toString("yyyy-MM-dd");
  }
}

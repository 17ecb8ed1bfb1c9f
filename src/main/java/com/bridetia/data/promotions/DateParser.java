/*
 * Turns a date string into a LocalDate, converting parse failures into the app's checked
 * DataException.
 */
package com.bridetia.data.promotions;

import android.support.annotation.NonNull;

import com.bridetia.data.DataException;

import org.joda.time.LocalDate;

public final class DateParser {
	@NonNull
	static LocalDate parseDate(@NonNull String date) throws DataException {
		try {
			// LocalDate.parse expects ISO-8601 year-month-day text; anything else throws
			// IllegalArgumentException.
			return LocalDate.parse(date);
		} catch (IllegalArgumentException ex) {
			// Includes the failing text in the message and keeps the original exception as the
			// cause.
			throw new DataException("Failed to parse date string: " + date, ex);
		}
	}
}

package com.bridetia.domain.search;

import android.support.annotation.NonNull;

import com.google.api.client.util.Key;
import com.bridetia.data.parsing.DateUtils;

import java.io.Serializable;

import org.joda.time.DateTimeZone;
import org.joda.time.LocalDate;

/**
 * The search criteria model class for a hotel/area/point-of-interest search.
 */
@SuppressWarnings({"WeakerAccess", "unused"})
public final class SearchCriteria implements Serializable {

  // The date is kept as an API-formatted UTC string, so it serializes and compares as text.
  // getDate parses it again on each call.
  @Key("UtcDate")
  private String mUtcDate;

  @Key("Nights")
  public int mNights;

  @Key("Adults")
  public int mAdults;

  @Key("Children")
  public int mChildren;

  /**
   * Instantiates a new search criteria.
   */
  public SearchCriteria() {
    // Defaults are today, one night, two adults and no children.
    resetToDefaults();
    mAdults = 2;
    mChildren = 0;
  }

  /**
   * Initialises the instance from the supplied criteria.
   *
   * @param criteria The criteria to initialise data with.
   */
  public SearchCriteria(final SearchCriteria criteria) {
    // Copies the stored string unchanged, so the copy compares equal under isSameAs.
    mUtcDate = criteria.mUtcDate;
    mNights = criteria.mNights;
    mAdults = criteria.mAdults;
    mChildren = criteria.mChildren;
  }

  /**
   * Instantiates a new search criteria.
   */
  public SearchCriteria(final LocalDate date, final int nights, final int adults, final int children) {
    setDate(date);
    mNights = nights;
    mAdults = adults;
    mChildren = children;
  }

  /**
   * Resets the date to today and the stay to one night.
   */
  public final void resetToDefaults() {
    setDate(LocalDate.now());
    mNights = 1;
  }

  /**
   * Gets the stored date in UTC.
   *
   * @return A date without data besides Year, Month and Day.
   */
  public final LocalDate getDate() {
    return DateUtils.parseDate(mUtcDate, DateTimeZone.UTC);
  }

  /**
   * Stores a zeroed time date in UTC from the given date.
   *
   * @param date The date to store.
   */
  public final void setDate(@NonNull final LocalDate date) {
    mUtcDate = DateUtils.formatForApi(date);
  }

  /**
   * Returns a value indicating whether or not the date is before today's date.
   *
   * @return True if date is before today, otherwise false.
   */
  public final boolean isPast() {
    // Today itself is not past. Only earlier dates are.
    return LocalDate.now().isAfter(getDate());
  }

  /**
   * Returns a value indicating whether the criteria is in a valid state: the date is not in the
   * past and lies within the next year, and the stay is between 1 and 14 nights.
   *
   * @return True if valid, otherwise false.
   */
  public final boolean isValid() {
    // The date may be today but must fall before the same day next year. Nights run from 1 to 14
    // inclusive, so 0 and 15 both fail.
    boolean isDateValid = !isPast() && getDate().isBefore(LocalDate.now().plusYears(1));
    boolean isNightsValid = mNights > 0 && mNights <= 14;
    return isDateValid && isNightsValid;
  }

  /**
   * Returns a value indicating whether or not the given search criteria instance is the same as
   * this instance, down to exact data values.
   *
   * @param criteria The criteria to compare.
   * @return True if the two instances of SearchCriteria have exact the same date/nights/occupancy,
   * otherwise false.
   */
  public final boolean isSameAs(final SearchCriteria criteria) {
    // Dates compare by their stored strings, so two criteria made from the same date are equal
    // here.
    return mUtcDate.equals(criteria.mUtcDate)
           && mNights == criteria.mNights
           && mAdults == criteria.mAdults
           && mChildren == criteria.mChildren;
  }

}

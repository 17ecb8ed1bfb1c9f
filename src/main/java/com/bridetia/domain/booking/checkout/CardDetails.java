package com.bridetia.domain.booking.checkout;

import org.joda.time.LocalDate;

/**
 * Details of a credit/debit card entered by the user.
 */
public final class CardDetails {
    /**
     * Mutable holder for the card as the user typed it; no field is validated.
     */
    public int cardType;
    public String cardNumber;
    public ExpiryDate expiryDate;
    public ExpiryDate startDate;
    public String cardholderName;
    public String cvv;
    public String addressLine1;
    public String addressLine2;
    public String city;
    public String postcode;
    public String issueNumber;
    public String countryCode;

    /**
     * A card's month and year date.
     */
    public static final class ExpiryDate {
        public ExpiryDate(int month, int year) {
            this.month = month;
            this.year = year;
        }

        /**
         * The ordinal month: 1 = January, 2 = February, ..., 12 = December
         */
        public final int month;

        public final int year;

        /**
         * Convert this date into a {@link org.joda.time.LocalDate}
         *
         * @return a corresponding LocalDate where the day of month is 01.
         */
        public final LocalDate toLocalDate() {
            // month must be 1 to 12, or Joda-Time throws; month 3 gives the first of March of that
            // year.
            return new LocalDate(year, month, 1);
        }
    }
}

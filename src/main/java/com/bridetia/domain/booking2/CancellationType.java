/*
 * Five plain constants naming cancellation kinds, UNKNOWN among them.
 */
package com.bridetia.domain.booking2;

public enum CancellationType {
    FIRST_NIGHT_CHARGEABLE,
    ENTIRE_BOOKING_CHARGEABLE,
    ADVANCED_PURCHASE,
    CUSTOM,
    UNKNOWN
}

/*
 * Three plain constants, NOW, LATER and UNKNOWN, with no fields or behaviour.
 */
package com.bridetia.domain.booking2;

public enum BookingWindow {
    NOW,
    LATER,
    UNKNOWN
}

/*
 * Stand-in for the card-type detection library the app was built with (not served; shrunk to
 * d.a.a_2 in the first commit). A rule on the leading digits of a card number.
 */
package com.creditcardtypes.pattern;

import com.creditcardtypes.CardNumber;

public interface NumberPattern {

    /** 0 when the number does not match, otherwise the count of leading digits matched. */
    int getMatchStrength(CardNumber number);
}

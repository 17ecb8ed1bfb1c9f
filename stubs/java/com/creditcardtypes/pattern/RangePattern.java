/*
 * Stand-in for the card-type detection library the app was built with (not served; shrunk to
 * d.a.b_2 in the first commit). A range of prefixes of the same length, both ends included, e.g.
 * "51"-"55".
 */
package com.creditcardtypes.pattern;

import com.creditcardtypes.CardNumber;

public final class RangePattern implements NumberPattern {

    public final long start;
    public final long end;
    public final int prefixLength;

    public RangePattern(String start, String end) {
        this.start = Long.parseLong(start);
        this.end = Long.parseLong(end);
        this.prefixLength = Math.max(start.length(), end.length());
    }

    @Override
    public int getMatchStrength(CardNumber number) {
        if (number.length() < prefixLength) {
            return 0;
        }
        long prefix = Long.parseLong(number.digits.substring(0, prefixLength));
        return prefix >= start && prefix <= end ? prefixLength : 0;
    }
}

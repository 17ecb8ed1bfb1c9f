/*
 * Stand-in for the card-type detection library the app was built with (not served; shrunk to
 * d.a.c_2 in the first commit). A fixed prefix, e.g. "34".
 */
package com.creditcardtypes.pattern;

import com.creditcardtypes.CardNumber;

public final class SingleNumberPattern implements NumberPattern {

    public final String prefix;

    public SingleNumberPattern(String prefix) {
        Long.parseLong(prefix);
        this.prefix = prefix;
    }

    @Override
    public int getMatchStrength(CardNumber number) {
        return number.digits.startsWith(prefix) ? prefix.length() : 0;
    }
}

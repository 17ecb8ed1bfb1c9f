/*
 * Stand-in for the card-type detection library the app was built with (not served; shrunk to
 * d.b_2 and d.b_2.a_2 in the first commit). A named card type: number prefixes (single prefixes
 * or ranges) and the valid lengths of a full number. getMatchStrength scores a number against it.
 */
package com.creditcardtypes;

import com.creditcardtypes.pattern.NumberPattern;

import java.util.ArrayList;
import java.util.List;

public final class CardType {

    public final String name;
    public final NumberPattern[] patterns;
    public final int[] lengths;

    public CardType(String name, NumberPattern[] patterns, int[] lengths) {
        this.name = name;
        this.patterns = patterns;
        this.lengths = lengths;
    }

    /**
     * 0 when the number can't be of this type (no prefix matches, or it is longer than every valid
     * length); otherwise the number of leading digits the best pattern matched, so a longer, more
     * specific prefix scores higher.
     */
    public int getMatchStrength(CardNumber number) {
        int maxLength = 0;
        for (int length : lengths) {
            maxLength = Math.max(maxLength, length);
        }
        if (number.length() == 0 || number.length() > maxLength) {
            return 0;
        }
        int strength = 0;
        for (NumberPattern pattern : patterns) {
            strength = Math.max(strength, pattern.getMatchStrength(number));
        }
        return strength;
    }

    public static final class Builder {
        public final String name;
        public final List<NumberPattern> patterns = new ArrayList<>();
        public int[] lengths;

        public Builder(String name) {
            this.name = name;
        }

        public Builder withValidLengths(int... lengths) {
            this.lengths = lengths;
            return this;
        }
    }
}

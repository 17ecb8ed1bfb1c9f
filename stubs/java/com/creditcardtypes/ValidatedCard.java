/*
 * Stand-in for the card-type detection library the app was built with (not served; shrunk to
 * d.c_2 in the first commit). A card number paired with the type it was detected as.
 */
package com.creditcardtypes;

public final class ValidatedCard {

    public final CardNumber number;
    public final CardType type;

    public ValidatedCard(CardNumber number, CardType type) {
        this.number = number;
        this.type = type;
    }
}

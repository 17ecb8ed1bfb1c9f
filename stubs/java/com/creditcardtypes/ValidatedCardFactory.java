/*
 * Stand-in for the card-type detection library the app was built with (not served; shrunk to
 * d.d_2 in the first commit). Holds the card types to try, in order of preference.
 */
package com.creditcardtypes;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class ValidatedCardFactory {

    public final List<CardType> cardTypes;

    public ValidatedCardFactory(CardType... cardTypes) {
        this.cardTypes = Collections.unmodifiableList(Arrays.asList(cardTypes));
    }
}

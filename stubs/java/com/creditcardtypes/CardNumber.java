/*
 * Stand-in for the card-type detection library the app was built with (not served; shrunk to
 * d.a_2 in the first commit). A card number as digits: spaces and dashes are dropped, anything
 * else that is not a digit is refused with a NumberFormatException.
 */
package com.creditcardtypes;

public final class CardNumber {

    public final String digits;

    public CardNumber(String number) {
        String stripped = number.replaceAll("[\\s-]", "");
        for (int i = 0; i < stripped.length(); i++) {
            if (!Character.isDigit(stripped.charAt(i))) {
                throw new NumberFormatException("Not a card number: " + number);
            }
        }
        this.digits = stripped;
    }

    public int length() {
        return digits.length();
    }
}

/*
 * Tokenised payment details whose toString masks both values, keeping the parent's null checks,
 * equality and hashing.
 */
package com.bridetia.domain.booking.checkout;

final class RedactedTokenisedCardPaymentDetails extends AbstractTokenisedCardPaymentDetails {

    RedactedTokenisedCardPaymentDetails(String tokenisedCardNumber, String tokenisedCvv) {
        super(tokenisedCardNumber, tokenisedCvv);
    }

    @Override
    public final String toString() {
        return "TokenisedCardPaymentDetails{"
                + "tokenisedCardNumber=██, "
                + "tokenisedCvv=██"
                + "}";
    }
}

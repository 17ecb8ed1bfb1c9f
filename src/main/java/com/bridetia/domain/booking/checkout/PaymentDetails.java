/*
 * Abstract tokenised card number and CVV with a builder contract;
 * AbstractTokenisedCardPaymentDetails implements both, and its builder returns the redacted
 * subclass.
 */
package com.bridetia.domain.booking.checkout;

public abstract class PaymentDetails {

    /**
     * @return the tokenised card number.
     */
    public abstract String getTokenisedCardNumber();

    /**
     * @return the tokenised CVV.
     */
    public abstract String getTokenisedCvv();

    public static abstract class PaymentDetailsBuilder {
        public abstract PaymentDetailsBuilder setTokenisedCardNumber(String tokenisedCardNumber);

        public abstract PaymentDetailsBuilder setTokenisedCvv(String tokenisedCvv);

        public abstract PaymentDetails build();
    }
}

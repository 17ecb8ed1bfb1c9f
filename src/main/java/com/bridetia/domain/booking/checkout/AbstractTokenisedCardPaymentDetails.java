/*
 * Value type for a tokenised card number and CVV. The constructor rejects nulls, equals and
 * hashCode compare both strings, and the nested builder checks that both are set before producing
 * the redacted subclass. toString here prints the raw values unless a subclass overrides it.
 */
package com.bridetia.domain.booking.checkout;

public abstract class AbstractTokenisedCardPaymentDetails extends PaymentDetails {

    /**
     * Checks each argument before storing it, so the getters never return null and equals and
     * hashCode can dereference the fields directly.
     */
    AbstractTokenisedCardPaymentDetails(String tokenisedCardNumber, String tokenisedCvv) {
        if (tokenisedCardNumber == null) {
            throw new NullPointerException("Null tokenisedCardNumber");
        }
        this.tokenisedCardNumber = tokenisedCardNumber;
        if (tokenisedCvv == null) {
            throw new NullPointerException("Null tokenisedCvv");
        }
        this.tokenisedCvv = tokenisedCvv;
    }

    @Override
    public String getTokenisedCardNumber() {
        return tokenisedCardNumber;
    }

    @Override
    public String getTokenisedCvv() {
        return tokenisedCvv;
    }

    private final String tokenisedCardNumber;
    private final String tokenisedCvv;

    /**
     * Prints both values in full; RedactedTokenisedCardPaymentDetails overrides this with a masked
     * form.
     */
    @Override
    public String toString() {
        return "TokenisedCardPaymentDetails{"
                + "tokenisedCardNumber=" + tokenisedCardNumber + ", "
                + "tokenisedCvv=" + tokenisedCvv
                + "}";
    }

    /**
     * Accepts any PaymentDetails and compares through its getters, so a different subclass holding
     * the same two strings counts as equal.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof PaymentDetails) {
            PaymentDetails that = (PaymentDetails) o;
            return (this.tokenisedCardNumber.equals(that.getTokenisedCardNumber()))
                    && (this.tokenisedCvv.equals(that.getTokenisedCvv()));
        }
        return false;
    }

    /**
     * Folds both hashes in order as ((1 * 1000003) ^ cardHash) * 1000003 ^ cvvHash, with int
     * overflow wrapping; it uses the same two strings as equals, so equal objects hash alike.
     */
    @Override
    public int hashCode() {
        int h = 1;
        h *= 1000003;
        h ^= tokenisedCardNumber.hashCode();
        h *= 1000003;
        h ^= tokenisedCvv.hashCode();
        return h;
    }

    /**
     * The builder for a {@link PaymentDetails} instance. Tokenisation
     * is expected to have already taken place externally.
     */
    public static final class TokenisedCardPaymentDetailsBuilder extends PaymentDetailsBuilder {
        private String tokenisedCardNumber;
        private String tokenisedCvv;

        @Override
        public PaymentDetailsBuilder setTokenisedCardNumber(String tokenisedCardNumber) {
            this.tokenisedCardNumber = tokenisedCardNumber;
            return this;
        }

        @Override
        public PaymentDetailsBuilder setTokenisedCvv(String tokenisedCvv) {
            this.tokenisedCvv = tokenisedCvv;
            return this;
        }

        /**
         * Collects every missing name before failing; with neither value set the message is
         * "Missing required properties: tokenisedCardNumber tokenisedCvv". On success it returns
         * the redacted subclass.
         */
        @Override
        public PaymentDetails build() {
            String missing = "";

            if (tokenisedCardNumber == null) {
                missing += " tokenisedCardNumber";
            }
            if (tokenisedCvv == null) {
                missing += " tokenisedCvv";
            }
            if (!missing.isEmpty()) {
                throw new IllegalStateException("Missing required properties:" + missing);
            }
            return new RedactedTokenisedCardPaymentDetails(
                    tokenisedCardNumber,
                    tokenisedCvv);
        }
    }
}

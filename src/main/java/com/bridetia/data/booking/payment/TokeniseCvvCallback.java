/*
 * Turns the token DTO from a CVV-only tokenisation into PaymentDetails. The card token comes from
 * the stored cardToken, and only the CVV token is read from the response, so any token_pan in the
 * reply is ignored. Errors and pullToRefresh are both passed on unchanged.
 */
package com.bridetia.data.booking.payment;

import com.bridetia.data.net.ResultCallback;
import com.bridetia.domain.booking.checkout.AbstractTokenisedCardPaymentDetails;
import com.bridetia.domain.booking.checkout.PaymentDetails;

final class TokeniseCvvCallback implements ResultCallback<TokenisedCardPaymentDetailsDto> {

    final PaymentClient client;
    final String cardToken;
    final ResultCallback<PaymentDetails> callback;

    TokeniseCvvCallback(PaymentClient client, String cardToken, ResultCallback<PaymentDetails> callback) {
        this.client = client;
        this.cardToken = cardToken;
        this.callback = callback;
    }

    @Override
    public void onSuccess(TokenisedCardPaymentDetailsDto result, boolean pullToRefresh) {
        PaymentDetails paymentDetails = new AbstractTokenisedCardPaymentDetails
                .TokenisedCardPaymentDetailsBuilder()
                .setTokenisedCardNumber(cardToken)
                .setTokenisedCvv(result.token_cvv)
                .build();
        callback.onSuccess(paymentDetails, pullToRefresh);
    }

    @Override
    public void onError(Throwable throwable) {
        callback.onError(throwable);
    }
}

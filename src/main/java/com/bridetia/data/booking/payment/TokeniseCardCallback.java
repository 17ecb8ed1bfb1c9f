/*
 * Turns the token DTO from a full card tokenisation into PaymentDetails for the caller's callback.
 * onSuccess copies token_pan and token_cvv into the builder and passes pullToRefresh on unchanged.
 * onError passes the throwable through untouched, so the caller sees the same exception the
 * request raised.
 */
package com.bridetia.data.booking.payment;

import com.bridetia.data.net.ResultCallback;
import com.bridetia.domain.booking.checkout.AbstractTokenisedCardPaymentDetails;
import com.bridetia.domain.booking.checkout.PaymentDetails;

final class TokeniseCardCallback implements ResultCallback<TokenisedCardPaymentDetailsDto> {

    final PaymentClient client;
    final ResultCallback<PaymentDetails> callback;

    TokeniseCardCallback(PaymentClient client, ResultCallback<PaymentDetails> callback) {
        this.client = client;
        this.callback = callback;
    }

    @Override
    public void onSuccess(TokenisedCardPaymentDetailsDto result, boolean pullToRefresh) {
        PaymentDetails paymentDetails = new AbstractTokenisedCardPaymentDetails
                .TokenisedCardPaymentDetailsBuilder()
                .setTokenisedCardNumber(result.token_pan)
                .setTokenisedCvv(result.token_cvv)
                .build();
        callback.onSuccess(paymentDetails, pullToRefresh);
    }

    @Override
    public void onError(Throwable throwable) {
        callback.onError(throwable);
    }
}

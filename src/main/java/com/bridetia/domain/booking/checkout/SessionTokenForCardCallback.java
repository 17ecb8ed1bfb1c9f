/*
 * Variant of the session-token step that tokenises only the card number and CVV, with no expiry,
 * and then submits the booking through a CardTokenCallback. saveCard is passed as false, so this
 * path never asks the card adder to store the card.
 */
package com.bridetia.domain.booking.checkout;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bridetia.data.booking.payment.PaymentException;
import com.bridetia.data.booking.payment.SessionTokenResponse;
import com.bridetia.data.net.ResultCallback;

/**
 * The result callback to execute while obtaining a session token.
 */
public final class SessionTokenForCardCallback implements ResultCallback<SessionTokenResponse> {
    /* package */ final BookingFlow flow;
    /* package */ final String cardNumber;
    /* package */ final String cvv;
    /* package */ final BookingInput bookingInput;
    /* package */ final ResultCallback callback;

    public SessionTokenForCardCallback(BookingFlow flow,
                                       String cardNumber,
                                       String cvv,
                                       BookingInput bookingInput,
                                       ResultCallback callback) {
        this.flow = flow;
        this.cardNumber = cardNumber;
        this.cvv = cvv;
        this.bookingInput = bookingInput;
        this.callback = callback;
    }

    @Override
    public void onSuccess(@Nullable SessionTokenResponse result, boolean servedFromCache) {
        // Uses tokeniseCvv rather than tokeniseCard and takes the session id from the response;
        // booking results and "card_token" or "booking" errors reach callback through the flow's
        // callbacks.
        flow.paymentService
                .tokeniseCvv(
                        cardNumber,
                        cvv,
                        result.sessionId,
                        flow.new CardTokenCallback(bookingInput, false, callback));
    }

    @Override
    public void onError(@NonNull Throwable exception) {
        // A token failure stops the chain here, tagged "session_token".
        callback.onError(PaymentException.fromThrowable(exception, "session_token"));
    }
}

/*
 * First link in the booking payment chain. Once a session token arrives, it asks the flow's
 * payment service to tokenise the full card, including expiry, and hands the result to a
 * CardTokenCallback that submits the booking and optionally saves the card. Failures at this stage
 * go straight to the caller's callback, tagged "session_token".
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
public final class SessionTokenForBookingCallback implements ResultCallback<SessionTokenResponse> {
    /* package */ final BookingFlow flow;
    /* package */ final BookingInput bookingInput;
    /* package */ final boolean saveCard;
    /* package */ final CardDetails.ExpiryDate expiryDate;
    /* package */ final String cardNumber;
    /* package */ final String cvv;
    /* package */ final ResultCallback callback;

    public SessionTokenForBookingCallback(BookingFlow flow,
                                          String cardNumber,
                                          String cvv,
                                          CardDetails.ExpiryDate expiryDate,
                                          BookingInput bookingInput,
                                          boolean saveCard,
                                          ResultCallback callback) {
        this.flow = flow;
        this.cardNumber = cardNumber;
        this.cvv = cvv;
        this.expiryDate = expiryDate;
        this.bookingInput = bookingInput;
        this.saveCard = saveCard;
        this.callback = callback;
    }

    @Override
    public void onSuccess(@Nullable SessionTokenResponse result, boolean servedFromCache) {
        // tokeniseCard needs the session id from the response. The same callback and saveCard flag
        // travel on, so the final booking result and the card save both follow from this one
        // request.
        flow.paymentService.tokeniseCard(
                cardNumber,
                cvv,
                expiryDate,
                result.sessionId,
                flow.new CardTokenCallback(bookingInput, saveCard, callback)
        );
    }

    @Override
    public void onError(@NonNull Throwable exception) {
        // A session failure stops the chain before any tokenising or booking.
        callback.onError(PaymentException.fromThrowable(exception, "session_token"));
    }
}

/*
 * Declares three asynchronous payment calls: start a tokenisation session, tokenise a full card,
 * or tokenise only a CVV for a card token the caller already holds. Each call reports through the
 * given ResultCallback instead of returning a value.
 */
package com.bridetia.data.booking.payment;

import android.support.annotation.NonNull;

import com.bridetia.data.net.ResultCallback;
import com.bridetia.domain.booking.checkout.CardDetails;
import com.bridetia.domain.booking.checkout.PaymentDetails;

public interface PaymentService {

    void requestSessionToken(@NonNull ResultCallback<SessionTokenResponse> callback);

    void tokeniseCard(@NonNull String cardNumber, @NonNull String cvv,
                      @NonNull CardDetails.ExpiryDate expiry, @NonNull String sessionId,
                      @NonNull ResultCallback<PaymentDetails> callback);

    void tokeniseCvv(@NonNull String cvv, @NonNull String cardToken, @NonNull String sessionId,
                     @NonNull ResultCallback<PaymentDetails> callback);
}

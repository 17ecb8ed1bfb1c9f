/*
 * Implements PaymentService by turning each call into a ServerApiTask and passing it, with a
 * callback, to the shared TaskExecutor. Every method therefore returns at once and its result
 * arrives later. requestSessionToken yields a SessionTokenResponse carrying a sessionId. Both
 * tokenise methods take a sessionId and send it in their request bodies. Each tokenise method
 * wraps the caller's callback, so the token DTO is turned into PaymentDetails before it reaches
 * the caller.
 */
package com.bridetia.data.booking.payment;

import android.support.annotation.NonNull;

import com.bridetia.data.net.ResultCallback;
import com.bridetia.data.net.ServerUrls;
import com.bridetia.data.net.TaskExecutor;
import com.bridetia.domain.booking.checkout.CardDetails;
import com.bridetia.domain.booking.checkout.PaymentDetails;

public final class PaymentClient implements PaymentService {

    private final TaskExecutor apiClient;
    private final ServerUrls config;

    /**
     * The constructor is package-private, and PaymentClientFactory builds instances from injected
     * providers.
     */
    PaymentClient(TaskExecutor apiClient, ServerUrls config) {
        this.apiClient = apiClient;
        this.config = config;
    }

    @Override
    public void requestSessionToken(@NonNull ResultCallback<SessionTokenResponse> callback) {
        SessionTokenRequest request = new SessionTokenRequest(config);
        apiClient.enqueue(request, callback);
    }

    @Override
    public void tokeniseCard(@NonNull String cardNumber, @NonNull String cvv, @NonNull CardDetails.ExpiryDate expiry,
                             @NonNull String sessionId, @NonNull ResultCallback<PaymentDetails> callback) {

        // The argument order differs from this method's, because the request takes the expiry
        // before the cvv.
        TokeniseCardRequest request = new TokeniseCardRequest(cardNumber, expiry, cvv, sessionId, config);

        //noinspection unchecked
        apiClient.enqueue(request, new TokeniseCardCallback(this, callback));
    }

    @Override
    public void tokeniseCvv(@NonNull String cvv, @NonNull String cardToken, @NonNull String sessionId,
                            @NonNull ResultCallback<PaymentDetails> callback) {

        // cardToken is not sent to the server. It travels only in the callback, which pairs it
        // with the new CVV token.
        TokeniseCvvRequest request = new TokeniseCvvRequest(cvv, sessionId, config);

        //noinspection unchecked
        apiClient.enqueue(request, new TokeniseCvvCallback(this, cardToken, callback));
    }
}

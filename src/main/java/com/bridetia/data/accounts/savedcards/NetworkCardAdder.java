/*
 * Implements CardAdder by wrapping each call's card and payment details in an AddCardRequest and
 * passing it, with the caller's callback, to the TaskExecutor's queue. The constructor is
 * package-private, so instances come from NetworkCardAdderFactory.
 */
package com.bridetia.data.accounts.savedcards;

import android.content.Context;
import android.support.annotation.NonNull;

import com.bridetia.data.booking.AddCardRequest;
import com.bridetia.data.net.ResultCallback;
import com.bridetia.data.net.ServerUrls;
import com.bridetia.data.net.TaskExecutor;
import com.bridetia.domain.booking.checkout.CardDetails;
import com.bridetia.domain.booking.checkout.PaymentDetails;

/**
 * Basic network implementation of {@link CardAdder}.
 */
public final class NetworkCardAdder implements CardAdder {

    private final Context context;
    private final TaskExecutor executor;
    private final ServerUrls config;

    NetworkCardAdder(Context context, TaskExecutor executor, ServerUrls config) {
        this.context = context;
        this.executor = executor;
        this.config = config;
    }

    @Override
    public final void add(@NonNull CardDetails cardDetails, @NonNull PaymentDetails paymentDetails,
                    @NonNull ResultCallback<Void> callback) {
        // A new request object is built for each call, so separate adds share only the injected
        // context, executor and server URLs.
        executor.enqueue(new AddCardRequest(config, context, cardDetails, paymentDetails), callback);
    }
}

/*
 * Contract for saving a card with its payment details and reporting the outcome through a
 * ResultCallback that carries no value.
 */
package com.bridetia.data.accounts.savedcards;

import android.support.annotation.NonNull;

import com.bridetia.data.net.ResultCallback;
import com.bridetia.domain.booking.checkout.CardDetails;
import com.bridetia.domain.booking.checkout.PaymentDetails;

public interface CardAdder {

    void add(@NonNull CardDetails details, @NonNull PaymentDetails paymentDetails,
             @NonNull ResultCallback<Void> callback);

}

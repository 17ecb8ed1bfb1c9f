/*
 * Holds the services for the last booking steps and the callbacks that chain them. A session-token
 * callback in this package tokenises the card through paymentService; CardTokenCallback then
 * submits the booking and, if asked, saves the card. Booking results reach the caller's callback,
 * with errors wrapped in PaymentException and tagged by stage. The card-save outcome goes only to
 * the event bus.
 */
package com.bridetia.domain.booking.checkout;

import android.support.annotation.NonNull;

import com.bridetia.app.payload.AddSavedCardEvent;
import com.bridetia.data.accounts.savedcards.CardAdder;
import com.bridetia.data.booking.BookingResponse;
import com.bridetia.data.booking.payment.PaymentException;
import com.bridetia.data.booking.payment.PaymentService;
import com.bridetia.data.net.ResultCallback;
import com.bridetia.domain.booking.BookingSubmitter;
import com.bridetia.util.bus.EventBus;

/**
 * The final steps of completing a booking: receives the supplied payment details from the user and
 * dispatches them to the server along with making a request to save the card in their account, if
 * they decide to do so.
 */
public final class BookingFlow {
    /**
     * The inner callbacks read these fields; paymentService is also read by the session-token
     * callbacks in this package.
     */
    final BookingSubmitter bookingSubmitter;
    final CardAdder cardAdder;
    final EventBus eventBus;
    public final PaymentService paymentService;

    /* package */ BookingFlow(PaymentService paymentService,
                              BookingSubmitter bookingSubmitter,
                              CardAdder cardAdder,
                              EventBus eventBus) {
        this.paymentService = paymentService;
        this.bookingSubmitter = bookingSubmitter;
        this.cardAdder = cardAdder;
        this.eventBus = eventBus;
    }

    /* package */ final class CardTokenCallback implements ResultCallback<PaymentDetails> {
        /**
         * Values carried over from the session-token step. Because CardTokenCallback is an inner
         * class, it is created as flow.new CardTokenCallback(...) and uses that flow's submitter
         * and card adder.
         */
        private final BookingInput bookingInput;
        private final boolean saveCard;
        private final ResultCallback<BookingResponse> callback;

        /* package */ CardTokenCallback(BookingInput bookingInput,
                                        boolean saveCard,
                                        ResultCallback<BookingResponse> callback) {
            this.bookingInput = bookingInput;
            this.saveCard = saveCard;
            this.callback = callback;
        }

        @Override
        public void onSuccess(PaymentDetails paymentDetails, boolean servedFromCache) {
            // The card save starts right after submitting, without waiting for the booking
            // response, and its result never reaches callback.
            bookingSubmitter.submit(bookingInput, paymentDetails, new BookingResponseCallback(callback));
            if (saveCard) {
                cardAdder.add(bookingInput.getCardDetails(), paymentDetails, new BookingOutcomeCallback());
            }
        }

        @Override
        public void onError(@NonNull Throwable exception) {
            // A tokenisation failure is tagged "card_token", and no booking is submitted.
            callback.onError(PaymentException.fromThrowable(exception, "card_token"));
        }
    }

    private final class BookingResponseCallback implements ResultCallback<BookingResponse> {
        private final ResultCallback<BookingResponse> callback;

        private BookingResponseCallback(ResultCallback<BookingResponse> callback) {
            this.callback = callback;
        }

        @Override
        public void onSuccess(BookingResponse response, boolean servedFromCache) {
            callback.onSuccess(response, servedFromCache);
        }

        @Override
        public void onError(@NonNull Throwable exception) {
            // Successes pass through unchanged; only errors are wrapped, tagged "booking".
            callback.onError(PaymentException.fromThrowable(exception, "booking"));
        }
    }

    private final class BookingOutcomeCallback implements ResultCallback<Void> {
        @Override
        public void onSuccess(Void result, boolean servedFromCache) {
            // Posts true or false for the save result; nothing else is reported.
            eventBus.post(new AddSavedCardEvent(true));
        }

        @Override
        public void onError(@NonNull Throwable exception) {
            eventBus.post(new AddSavedCardEvent(false));
        }
    }
}

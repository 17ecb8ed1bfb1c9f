/*
 * Turns the collected booking input and tokenised payment details into one BookingSubmitRequest
 * and hands it to the task executor, which delivers the outcome to the caller's callback.
 */
package com.bridetia.domain.booking;

import android.content.Context;
import android.support.annotation.NonNull;

import com.bridetia.data.booking.BookingResponse;
import com.bridetia.data.booking.BookingSubmitRequest;
import com.bridetia.data.net.ResultCallback;
import com.bridetia.data.net.ServerUrls;
import com.bridetia.data.net.TaskExecutor;
import com.bridetia.domain.booking.checkout.BookingInput;
import com.bridetia.domain.booking.checkout.PaymentDetails;

/**
 * Built through BookingSubmitterFactory, since its constructor is package-private.
 */
public final class DefaultBookingSubmitter implements BookingSubmitter {
    private final Context context;
    private final TaskExecutor taskExecutor;
    private final ServerUrls serverUrls;

    /* package */ DefaultBookingSubmitter(Context context,
                                          TaskExecutor taskExecutor,
                                          ServerUrls urls) {
        this.context = context;
        this.taskExecutor = taskExecutor;
        this.serverUrls = urls;
    }

    /**
     * Returns as soon as the request is enqueued; the response or error arrives later through
     * resultCallback.
     */
    @Override
    public void submit(@NonNull BookingInput bookingInput,
                       @NonNull PaymentDetails paymentDetails,
                       @NonNull ResultCallback<BookingResponse> resultCallback) {
        // Each value is read from bookingInput at submit time and passed along with the URLs and
        // context the submitter was built with.
        BookingSubmitRequest request = new BookingSubmitRequest(
                serverUrls,
                context,
                bookingInput.getSearchCriteria(),
                bookingInput.getCurrencyCode(),
                bookingInput.getEnquiry(),
                bookingInput.getHotelId(),
                bookingInput.getBasket(),
                bookingInput.getCardDetails(),
                paymentDetails
        );
        taskExecutor.enqueue(request, resultCallback);
    }
}

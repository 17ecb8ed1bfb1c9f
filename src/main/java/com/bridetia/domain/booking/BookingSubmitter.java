package com.bridetia.domain.booking;

import android.support.annotation.NonNull;

import com.bridetia.data.booking.BookingResponse;
import com.bridetia.data.net.ResultCallback;
import com.bridetia.domain.booking.checkout.BookingInput;
import com.bridetia.domain.booking.checkout.PaymentDetails;

/**
 * The final step of completing a booking: supplies the payment and booking details
 * entered by the user to the server and obtains a result.
 */
public interface BookingSubmitter {
    /**
     * @param bookingData         all the booking data entered by the user.
     * @param paymentDetails      the tokenised card details to pay with.
     * @param callback            the callback with the booking response on success
     */
    void submit(@NonNull BookingInput bookingData,
                @NonNull PaymentDetails paymentDetails,
                @NonNull ResultCallback<BookingResponse> callback);
}

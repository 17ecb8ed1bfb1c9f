/*
 * Opens the booking confirmation once processing ends, passing true on success and on every error
 * except one.
 */
package com.bridetia.app.booking.payment;

import com.bridetia.data.net.ApiErrorException;
import com.bridetia.data.net.ResultCallback;

final class ProcessingCallback implements ResultCallback<String> {

    final CardDetailsActivity activity;

    /*package*/ ProcessingCallback(CardDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String result, boolean fromCache) {
        activity.startBookingConfirmation(true);
    }

    @Override
    public void onError(Throwable throwable) {
        boolean handled = false;
        if (throwable instanceof ApiErrorException) {
            ApiErrorException apiException = (ApiErrorException) throwable;
            // Only an ApiErrorException that carries error code 2004 leads to
            // startBookingConfirmation(false).
            if (apiException.hasErrorCode(2004)) {
                activity.startBookingConfirmation(false);
                handled = true;
            }
        }
        // Any other error, including an API error without code 2004, takes the same path as
        // success.
        if (!handled) {
            activity.startBookingConfirmation(true);
        }
    }
}

/*
 * Turns any failure from a payment step into one unchecked exception. The exception carries a
 * code, a message and a numeric status, and keeps the original throwable as its cause.
 */
package com.bridetia.data.booking.payment;

import android.support.annotation.NonNull;

import com.bridetia.data.net.ApiErrorException;

import java.net.SocketTimeoutException;

public final class PaymentException extends RuntimeException {

    @NonNull
    public final String code;
    @NonNull
    public final String message;
    public final long statusCode;

    private PaymentException(@NonNull String code, @NonNull String message, long statusCode, Throwable throwable) {
        super(throwable);
        this.code = code;
        this.message = message;
        this.statusCode = statusCode;
    }

    /**
     * The where argument names the failed step and is placed inside the code. With where set to
     * tokenise, an ApiErrorException gives server_tokenise_error along with its status message and
     * status code, and anything else gives client_tokenise_error. On the client side a
     * SocketTimeoutException gets status 1 and the message SocketTimeout, and any other throwable
     * gets status 0 and the message Other.
     */
    public static PaymentException fromThrowable(Throwable throwable, String where) {
        String code;
        String message;
        long statusCode;

        if (throwable instanceof ApiErrorException) {
            code = "server_" + where + "_error";
            message = ((ApiErrorException) throwable).getStatusMessage();
            statusCode = ((ApiErrorException) throwable).getStatusCode();
        } else {
            code = "client_" + where + "_error";
            if (throwable instanceof SocketTimeoutException) {
                message = "SocketTimeout";
                statusCode = 1;
            } else {
                message = "Other";
                statusCode = 0;
            }
        }

        return new PaymentException(code, message, statusCode, throwable);
    }
}

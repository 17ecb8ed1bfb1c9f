/*
 * An HTTP failure from a tokenise request. The superclass takes the status details from the
 * response, and the server's error strings parsed by the caller are kept alongside them.
 */
package com.bridetia.data.booking.payment;

import com.google.api.client.http.HttpResponse;
import com.google.api.client.http.HttpResponseException;

import java.util.List;

public final class TokeniseHttpException extends HttpResponseException {

    private List<String> errors;

    public TokeniseHttpException(HttpResponse response, List<String> errors) {
        super(response);
        this.errors = errors;
    }
}

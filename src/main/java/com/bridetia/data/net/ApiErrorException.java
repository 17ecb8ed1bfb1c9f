/*
 * Wraps a non-success HTTP response as an exception and tries to read the server's JSON error body
 * into an ErrorResponse, so callers can test for a specific code with hasErrorCode. Parsing is
 * best effort: if it fails, the exception is still built and the stored error stays null. The
 * response is disconnected on every path.
 */
package com.bridetia.data.net;

import com.google.api.client.http.HttpResponse;
import com.google.api.client.http.HttpResponseException;
import com.bridetia.data.parsing.JsonParser;

import java.io.IOException;

import timber.log.Timber;

public final class ApiErrorException extends HttpResponseException {
    private ErrorResponse errorResponse;

    public ApiErrorException(HttpResponse response) {
        super(response);
        try {
            // getContent returns the body text captured by the HttpResponseException superclass.
            String errorContent = getContent();
            errorResponse = JsonParser.parse(errorContent, ErrorResponse.class);
            // A body that parses but has no "error" object is treated as unparsed, so hasErrorCode
            // never dereferences a null error.
            if (errorResponse.error == null) {
                errorResponse = null;
                Timber.d("Error response invalid: %s", errorContent);
            }
            try {
                response.disconnect();
            } catch (IOException e) {
                Timber.e(e, "Error disconnecting HttpResponse for ServiceException");
            }
        } catch (Exception e2) {
            Timber.e(e2, "Error parsing ErrorResponse");
            try {
                response.disconnect();
            } catch (IOException e3) {
                Timber.e(e3, "Error disconnecting HttpResponse for ServiceException");
            }
        } catch (Throwable th) {
            try {
                response.disconnect();
            } catch (IOException e4) {
                Timber.e(e4, "Error disconnecting HttpResponse for ServiceException");
            }
            throw th;
        }
    }

    public final boolean hasErrorCode(int errorCode) {
        return errorResponse != null && errorResponse.error.code == errorCode;
    }
}

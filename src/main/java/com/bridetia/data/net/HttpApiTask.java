/*
 * Turns an HTTP exchange into a task result. execute builds the request, runs it and hands the
 * response to the subclass's parseResponse. Any Exception is logged unless shouldLogErrors is
 * overridden to return false.
 */
package com.bridetia.data.net;

import com.google.api.client.http.HttpRequest;
import com.google.api.client.http.HttpResponse;

import java.io.IOException;

import timber.log.Timber;

import org.json.JSONException;

public abstract class HttpApiTask<RESULT> extends ApiTask<RESULT> {
    public abstract HttpRequest buildRequest() throws IOException, JSONException;

    public abstract RESULT parseResponse(HttpResponse httpResponse) throws Throwable;

    @Override
    public final RESULT execute() throws Throwable {
        // The request is built outside the try, so a failure while building it propagates without
        // being logged here.
        HttpRequest request = buildRequest();
        try {
            HttpResponse response = request.execute();
            try {
                return parseResponse(response);
            } catch (Exception e) {
                if (shouldLogErrors()) {
                    Timber.e(e, "HTTP Request Failed : URL - %s\nMethod - %s\nStatus code - %d", request.getUrl(), request.getRequestMethod(), Integer.valueOf(response.getStatusCode()));
                }
                // The rethrown exception is caught again by the outer handler, so a parse failure
                // is logged twice, first with the method and status code.
                throw e;
            }
        } catch (Exception e2) {
            if (shouldLogErrors()) {
                Timber.e(e2, "HTTP Request Failed: URL - %s", request.getUrl());
            }
            throw e2;
        }
    }

    public boolean shouldLogErrors() {
        return true;
    }
}

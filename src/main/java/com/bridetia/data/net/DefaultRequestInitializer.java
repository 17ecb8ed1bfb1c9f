/*
 * Configures every request from the default factory with 30-second connect and read timeouts, no
 * automatic retries, and no exception on error statuses, so the task's parseResponse receives
 * those responses.
 */
package com.bridetia.data.net;

import com.google.api.client.http.HttpHeaders;
import com.google.api.client.http.HttpRequest;
import com.google.api.client.http.HttpRequestInitializer;

import java.io.IOException;

final class DefaultRequestInitializer implements HttpRequestInitializer {
    @Override
    public final void initialize(HttpRequest request) throws IOException {
        request.setConnectTimeout(30000);
        request.setReadTimeout(30000);
        request.setNumberOfRetries(0);
        request.setThrowExceptionOnExecuteError(false);
        if (HttpClientProvider.headers != null) {
            // Copies the shared headers into a fresh object for each request, so changing one
            // request's headers leaves the shared set untouched.
            HttpHeaders newHeaders = new HttpHeaders();
            newHeaders.putAll(HttpClientProvider.headers);
            request.setHeaders(newHeaders);
        }
        if (HttpClientProvider.isLegacyAndroid()) {
            request.setIOExceptionHandler(new HttpClientProvider.PostRetryHandler());
        }
    }
}

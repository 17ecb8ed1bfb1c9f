/*
 * Configures every request from the JSON factory the same way as the default initializer, and also
 * installs a JSON parser built on the shared Jackson factory, so responses can be read with
 * parseAs into @Key-annotated classes.
 */
package com.bridetia.data.net;

import com.google.api.client.http.HttpHeaders;
import com.google.api.client.http.HttpRequest;
import com.google.api.client.http.HttpRequestInitializer;
import com.google.api.client.json.JsonObjectParser;

final class JsonRequestInitializer implements HttpRequestInitializer {
    @Override
    public final void initialize(HttpRequest request) {
        request.setParser(new JsonObjectParser(HttpClientProvider.jsonFactory));
        request.setConnectTimeout(30000);
        request.setReadTimeout(30000);
        request.setNumberOfRetries(0);
        // Error statuses return a response instead of throwing, which lets parseResponse methods
        // such as the hotel request's check the status themselves.
        request.setThrowExceptionOnExecuteError(false);
        if (HttpClientProvider.headers != null) {
            HttpHeaders newHeaders = new HttpHeaders();
            newHeaders.putAll(HttpClientProvider.headers);
            request.setHeaders(newHeaders);
        }
        if (HttpClientProvider.isLegacyAndroid()) {
            request.setIOExceptionHandler(new HttpClientProvider.PostRetryHandler());
        }
    }
}

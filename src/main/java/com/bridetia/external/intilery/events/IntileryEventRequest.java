/*
 * POST task for one tracking event. buildRequest writes the held payload as JSON with Jackson to
 * the fixed event path under the base URL. parseResponse returns null on a success status and
 * throws ApiErrorException otherwise.
 */
package com.bridetia.external.intilery.events;

import android.support.annotation.NonNull;

import com.google.api.client.http.GenericUrl;
import com.google.api.client.http.HttpRequest;
import com.google.api.client.http.HttpResponse;
import com.google.api.client.http.json.JsonHttpContent;
import com.google.api.client.json.jackson2.JacksonFactory;
import com.bridetia.data.net.ApiErrorException;
import com.bridetia.data.net.HttpClientProvider;
import com.bridetia.data.net.ServerApiTask;
import com.bridetia.data.net.ServerUrls;
import com.bridetia.data.net.ResponseData;

import java.io.IOException;

import org.json.JSONException;

/**
 * Posts a single event (an IntileryEventDto or IntileryEventData) as JSON to the event endpoint.
 */
public final class IntileryEventRequest extends ServerApiTask {
    @NonNull
    private final ResponseData event;

    @Override
    public final Object parseResponse(HttpResponse httpResponse) throws Throwable {
        // The body is ignored, and success returns null.
        if (httpResponse.isSuccessStatusCode()) {
            return null;
        }
        // A non-2xx status is turned into ApiErrorException, not the HttpResponseException used by
        // the registration requests.
        throw new ApiErrorException(httpResponse);
    }

    public IntileryEventRequest(@NonNull ServerUrls serverUrls, @NonNull ResponseData intileryEventDto) {
        super(serverUrls);
        this.event = intileryEventDto;
    }

    @Override
    public final HttpRequest buildRequest() throws IOException, JSONException {
        // The URL is baseUrl plus "v1/mobile/intilery/event", so baseUrl must end with a slash for
        // a valid path.
        return HttpClientProvider.createDefaultRequestFactory().buildPostRequest(new GenericUrl(this.serverUrls.baseUrl + "v1/mobile/intilery/event"), new JsonHttpContent(new JacksonFactory(), this.event));
    }
}

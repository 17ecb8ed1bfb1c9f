/*
 * Checks a username with a GET whose last path segment is that name. Only the status carries the
 * outcome: parseResponse throws ApiErrorException on a failure status and otherwise returns null
 * without reading the body.
 */
package com.bridetia.data.booking.payment;

import com.google.api.client.http.GenericUrl;
import com.google.api.client.http.HttpRequest;
import com.google.api.client.http.HttpRequestFactory;
import com.google.api.client.http.HttpResponse;
import com.bridetia.data.net.ApiErrorException;
import com.bridetia.data.net.HttpClientProvider;
import com.bridetia.data.net.ServerApiTask;
import com.bridetia.data.net.ServerUrls;

import java.io.IOException;

import org.json.JSONException;

public final class CheckUsernameRequest extends ServerApiTask<String> {

    private final String username;

    public CheckUsernameRequest(ServerUrls serverUrls, String username) {
        super(serverUrls);
        this.username = username;
    }

    @Override
    public HttpRequest buildRequest() throws IOException, JSONException {
        // The username passes through ServerUrls.encode before it is appended as the last path
        // segment.
        GenericUrl url = new GenericUrl(serverUrls.baseUrl + "v1/mobile/account/checkusername/" + ServerUrls.encode(username));
        HttpRequestFactory requestFactory = HttpClientProvider.createJsonRequestFactory();
        return requestFactory.buildGetRequest(url);
    }

    /**
     * Callers should treat a normal return as success, and the null result as carrying no data.
     */
    @Override
    public String parseResponse(HttpResponse response) throws Throwable {

        if (!response.isSuccessStatusCode()) {
            throw new ApiErrorException(response);
        }
        return null;
    }
}

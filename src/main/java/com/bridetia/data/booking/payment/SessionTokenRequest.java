/*
 * Opens a tokenisation session with a GET to the creditcard tokenisationsession path under
 * serverUrls.baseUrl. The reply's SessionId is parsed into SessionTokenResponse. Unlike the
 * tokenise requests, this one builds its URL from baseUrl rather than serverUrls.tokenUrl(). A
 * failure status becomes ApiErrorException, and the body is left unread.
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

public final class SessionTokenRequest extends ServerApiTask<SessionTokenResponse> {

    public SessionTokenRequest(ServerUrls serverUrls) {
        super(serverUrls);
    }

    @Override
    public SessionTokenResponse parseResponse(HttpResponse response) throws Throwable {

        if (!response.isSuccessStatusCode()) {
            throw new ApiErrorException(response);
        }

        return response.parseAs(SessionTokenResponse.class);
    }

    @Override
    public HttpRequest buildRequest() throws IOException, JSONException {

        GenericUrl url = new GenericUrl(serverUrls.baseUrl + "v1/mobile/creditcard/tokenisationsession");
        HttpRequestFactory requestFactory = HttpClientProvider.createJsonRequestFactory();

        return requestFactory.buildGetRequest(url);
    }
}

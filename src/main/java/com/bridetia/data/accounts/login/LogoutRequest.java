/*
 * Ends a session by sending DELETE to the session resource named by the id given at construction.
 * A success status gives a null result because the reply body is never read, and any other status
 * raises ApiErrorException.
 */
package com.bridetia.data.accounts.login;

import com.google.api.client.http.GenericUrl;
import com.google.api.client.http.HttpRequest;
import com.google.api.client.http.HttpResponse;
import com.bridetia.data.net.ApiErrorException;
import com.bridetia.data.net.HttpClientProvider;
import com.bridetia.data.net.ServerApiTask;
import com.bridetia.data.net.ServerUrls;

import java.io.IOException;

import org.json.JSONException;

/**
 * Makes a request to the server to invalidate the {@code sessionId} and thus, log out the user.
 */
public final class LogoutRequest extends ServerApiTask {

    private String sessionId;

    public LogoutRequest(ServerUrls serverUrls, String sessionId) {
        super(serverUrls);

        this.sessionId = sessionId;
    }

    @Override
    public final Object parseResponse(HttpResponse response) throws Throwable {
        if (!response.isSuccessStatusCode()) {
            throw new ApiErrorException(response);
        }

        return null;
    }

    @Override
    public final HttpRequest buildRequest() throws IOException, JSONException {

        // Unlike the saved-card requests, no TLRG-SID header is added, so the session is named
        // only by this final path segment.
        GenericUrl mGenericUrl = new GenericUrl(
                serverUrls.baseUrl + "v1/mobile/account/session/" + sessionId);

        return HttpClientProvider.createJsonRequestFactory().buildDeleteRequest(mGenericUrl);
    }
}

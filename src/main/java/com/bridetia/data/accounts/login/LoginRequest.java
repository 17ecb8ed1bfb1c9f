/*
 * Logs a user in by sending a POST with the username and password as a form-encoded body to the
 * basic login endpoint, then parsing the reply into a LoginResponse. buildRequest builds the
 * request from the values fixed at construction. parseResponse turns any non-success status into
 * an ApiErrorException without reading the body.
 */
package com.bridetia.data.accounts.login;

import com.google.api.client.http.GenericUrl;
import com.google.api.client.http.HttpRequest;
import com.google.api.client.http.HttpResponse;
import com.google.api.client.http.UrlEncodedContent;
import com.bridetia.data.net.ApiErrorException;
import com.bridetia.data.net.HttpClientProvider;
import com.bridetia.data.net.ServerApiTask;
import com.bridetia.data.net.ServerUrls;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

/**
 * Makes a request to the server to login the user with a given username and password
 * and returns a {@link LoginResponse} containing the {@code sessionId}.
 */
public final class LoginRequest extends ServerApiTask {

    private final String username;
    private final String password;

    public LoginRequest(ServerUrls serverUrls, String username, String password) {
        super(serverUrls);

        this.username = username;
        this.password = password;
    }

    @Override
    public final Object parseResponse(HttpResponse response) throws Throwable {
        if (!response.isSuccessStatusCode()) {
            throw new ApiErrorException(response);
        }

        return response.parseAs(LoginResponse.class);
    }

    @Override
    public final HttpRequest buildRequest() throws IOException, JSONException {

        // baseUrl is joined by plain concatenation, so it must end with a slash for the path to
        // form correctly.
        GenericUrl mGenericUrl = new GenericUrl(serverUrls.baseUrl + "v1/mobile/account/login/basic");

        Map<String, String> map = new HashMap<>();
        map.put("username", username);
        map.put("password", password);
        // The map becomes a form body such as username=...&password=..., not JSON, even though the
        // request factory below is the JSON one.
        UrlEncodedContent mUrlEncodedContent = new UrlEncodedContent(map);

        return HttpClientProvider.createJsonRequestFactory().buildPostRequest(mGenericUrl, mUrlEncodedContent);
    }
}

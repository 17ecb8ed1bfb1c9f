/*
 * Fetches the logged-in user's details using the email and session id stored in
 * AccountPreferences. buildRequest sends a GET to the account URL with the session id header.
 * parseResponse parses a UserResponse and copies the locally saved state into every address before
 * returning it.
 */
package com.bridetia.data.accounts;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.api.client.http.GenericUrl;
import com.google.api.client.http.HttpRequest;
import com.google.api.client.http.HttpRequestFactory;
import com.google.api.client.http.HttpResponse;
import com.bridetia.data.net.HttpClientProvider;
import com.bridetia.data.net.ApiErrorException;
import com.bridetia.data.net.ServerApiTask;
import com.bridetia.data.net.ServerUrls;

import java.io.IOException;

import org.json.JSONException;

/**
 * Represents a request to obtain details of the logged in user
 *
 */
public final class UserDetailsRequest extends ServerApiTask {

    private final AccountPreferences accountPreferences;

    public UserDetailsRequest(ServerUrls serverUrls, Context context) {
        super(serverUrls);
        accountPreferences = AccountPreferences.getInstance(context);
    }

    @Override
    public HttpRequest buildRequest() throws IOException, JSONException {
        ServerUrls serverUrls = this.serverUrls;
        // Read when the request is built, so the request uses whatever email is stored at that
        // moment, or null if none is saved.
        String accountId = accountPreferences.getEmail();
        GenericUrl url = new GenericUrl(serverUrls.baseUrl + "v1/mobile/account/accounts/" + ServerUrls.encode(accountId));
        HttpRequestFactory factory = HttpClientProvider.createJsonRequestFactory();

        HttpRequest httpRequest = factory.buildGetRequest(url);
        httpRequest.getHeaders().put("TLRG-SID", accountPreferences.getSessionId());
        return httpRequest;
    }

    @Override
    public Object parseResponse(HttpResponse response) throws Throwable {
        if (response.isSuccessStatusCode()) {
            UserResponse parsedResponse = response.parseAs(UserResponse.class);
            SharedPreferences preferences = accountPreferences.getPreferences();
            // This literal must match the private state key "pref_state" that
            // AccountPreferences.saveState writes.
            String state = preferences.getString("pref_state", null);
            // Any state values from the server are overwritten by the stored one, null included.
            parsedResponse.setState(state);
            return parsedResponse;
        } else {
            throw new ApiErrorException(response);
        }
    }

}

/*
 * Builds and interprets the server call that registers an account. buildRequest posts the password
 * as form data to the account's URL. parseResponse turns a success response into a
 * RegisterResponse, or throws ApiErrorException carrying the failed response. Both methods
 * override ServerApiTask hooks and use the server URLs passed to its constructor.
 */
package com.bridetia.data.accounts;

import android.content.Context;

import com.google.api.client.http.GenericUrl;
import com.google.api.client.http.HttpRequest;
import com.google.api.client.http.HttpRequestFactory;
import com.google.api.client.http.HttpResponse;
import com.google.api.client.http.UrlEncodedContent;
import com.bridetia.data.net.HttpClientProvider;
import com.bridetia.data.net.ApiErrorException;
import com.bridetia.data.net.ServerApiTask;
import com.bridetia.data.net.ServerUrls;
import com.bridetia.util.DeviceIdProvider;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

/**
 * Represents a request to register a new user with the given email address and password
 *
 */
public final class RegisterRequest extends ServerApiTask {

    private final Context context;

    private final String accountId;

    private final String password;

    public RegisterRequest(ServerUrls serverUrls, Context context, String accountId, String password) {
        super(serverUrls);
        this.context = context;
        this.accountId = accountId;
        this.password = password;
    }

    @Override
    public HttpRequest buildRequest() throws IOException, JSONException {
        ServerUrls serverUrls = this.serverUrls;
        String accountId = this.accountId;
        // The account id is URL-encoded into the path, giving base URL +
        // "v1/mobile/account/accounts/" + encoded id.
        GenericUrl url = new GenericUrl(serverUrls.baseUrl + "v1/mobile/account/accounts/" + ServerUrls.encode(accountId));
        Map<String, String> urlEncodedData = new HashMap<>();
        urlEncodedData.put("password", password);
        // The same password fills both fields, so the confirmation always matches.
        urlEncodedData.put("confirmedPassword", password);
        UrlEncodedContent content = new UrlEncodedContent(urlEncodedData);

        HttpRequestFactory factory = HttpClientProvider.createJsonRequestFactory();
        HttpRequest httpRequest = factory.buildPostRequest(url, content);
        // Sends the device id from DeviceIdProvider as a header with the request.
        httpRequest.getHeaders().put("TLRG-DeviceGUID", DeviceIdProvider.getDeviceId(context));
        return httpRequest;
    }

    @Override
    public Object parseResponse(HttpResponse response) throws Throwable {
        if (response.isSuccessStatusCode()) {
            // Only the "id" field is read into RegisterResponse.
            return response.parseAs(RegisterResponse.class);
        } else {
            throw new ApiErrorException(response);
        }
    }

}

/*
 * Requests a password reset for a username. buildRequest posts a JSON object holding that username
 * to the reset endpoint, tagged with the lowercase brand name from resources. parseResponse
 * ignores the body: it returns null on success and throws ApiErrorException otherwise.
 */
package com.bridetia.data.accounts;

import android.content.Context;

import com.google.api.client.http.ByteArrayContent;
import com.google.api.client.http.GenericUrl;
import com.google.api.client.http.HttpContent;
import com.google.api.client.http.HttpRequest;
import com.google.api.client.http.HttpRequestFactory;
import com.google.api.client.http.HttpResponse;
import com.bridetia.R;
import com.bridetia.data.net.ApiErrorException;
import com.bridetia.data.net.HttpClientProvider;
import com.bridetia.data.net.ServerApiTask;
import com.bridetia.data.net.ServerUrls;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Represents a request to reset the given user's password
 *
 */
public final class ResetPasswordRequest extends ServerApiTask {

    private final Context context;

    private final String username;

    public ResetPasswordRequest(ServerUrls serverUrls, Context context, String username) {
        super(serverUrls);
        this.context = context;
        this.username = username;
    }

    @Override
    public HttpRequest buildRequest() throws IOException, JSONException {
        ServerUrls serverUrls = this.serverUrls;
        GenericUrl url = new GenericUrl(serverUrls.baseUrl + "v1/mobile/account/resetpassword");

        JSONObject json = new JSONObject();
        json.put("username", username);
        // getBytes() without a charset encodes with the platform default charset.
        byte[] content = json.toString().getBytes();

        // The body is already serialized here, so the content type is set explicitly on
        // ByteArrayContent.
        HttpContent httpContent = new ByteArrayContent("application/json", content);
        HttpRequestFactory factory = HttpClientProvider.createDefaultRequestFactory();
        HttpRequest httpRequest = factory.buildPostRequest(url, httpContent);
        httpRequest.getHeaders().put("TLRG-brandname", context.getString(R.string.brand_name_lowercase));
        return httpRequest;
    }

    @Override
    public Object parseResponse(HttpResponse response) throws Throwable {
        if (response.isSuccessStatusCode()) {
            // A null result on success means callers get no data, only the absence of an
            // exception.
            return null;
        } else {
            throw new ApiErrorException(response);
        }
    }

}

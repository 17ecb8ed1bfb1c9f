/*
 * Server task that fetches the review summary of one hotel. buildRequest forms a GET request to
 * the hotel's review_summary endpoint with the app's brand as a query parameter, and parseResponse
 * maps a successful reply to ReviewSummaryResponse.
 */
package com.bridetia.data.reviews;

import android.content.Context;

import com.google.api.client.http.GenericUrl;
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

public final class ReviewSummaryRequest extends ServerApiTask {
    private final Context context;
    private final int hotelId;

    public ReviewSummaryRequest(ServerUrls serverUrls, Context context, int hotelId) {
        super(serverUrls);
        this.context = context;
        this.hotelId = hotelId;
    }

    @Override
    public final HttpRequest buildRequest() throws IOException, JSONException {
        // The path is appended straight onto baseUrl, so baseUrl must end with a slash; hotelId 42
        // gives baseUrl followed by v1/mobile/hotel/42/review_summary.
        GenericUrl url = new GenericUrl(serverUrls.baseUrl + "v1/mobile/hotel/" + hotelId + "/review_summary");
        url.set("brand", context.getString(R.string.brand_name));
        HttpRequestFactory httpRequestFactory = HttpClientProvider.createJsonRequestFactory();
        return httpRequestFactory.buildGetRequest(url);
    }

    @Override
    public final Object parseResponse(HttpResponse response) throws Throwable {
        // Any non-2xx status is raised as an ApiErrorException that carries the response.
        if (response.isSuccessStatusCode()) {
            return response.parseAs(ReviewSummaryResponse.class);
        }
        throw new ApiErrorException(response);
    }
}

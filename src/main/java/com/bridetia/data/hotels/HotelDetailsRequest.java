/*
 * Fetches one hotel's details from the server with a GET request and turns the reply into a
 * HotelResponse. HttpApiTask.execute first calls buildRequest, which forms the URL from the shared
 * base URL, the hotel id and a brand query parameter. It then passes the response to
 * parseResponse, which parses success replies and turns any other status into an
 * ApiErrorException.
 */
package com.bridetia.data.hotels;

import android.content.Context;

import com.google.api.client.http.GenericUrl;
import com.google.api.client.http.HttpRequest;
import com.google.api.client.http.HttpResponse;
import com.bridetia.R;
import com.bridetia.data.net.ApiErrorException;
import com.bridetia.data.net.HttpClientProvider;
import com.bridetia.data.net.ServerApiTask;
import com.bridetia.data.net.ServerUrls;

import java.io.IOException;

public final class HotelDetailsRequest extends ServerApiTask<HotelResponse> {
    private final Context context;
    private final int hotelId;

    @Override
    public final HotelResponse parseResponse(HttpResponse httpResponse) throws Throwable {
        // Non-success statuses reach this check instead of throwing during execute, because
        // JsonRequestInitializer turns off exceptions on error statuses.
        if (httpResponse.isSuccessStatusCode()) {
            return (HotelResponse) httpResponse.parseAs(HotelResponse.class);
        }
        throw new ApiErrorException(httpResponse);
    }

    public HotelDetailsRequest(ServerUrls serverUrls, Context context, int hotelId) {
        super(serverUrls);
        this.context = context;
        this.hotelId = hotelId;
    }

    @Override
    public final HttpRequest buildRequest() throws IOException {
        // For hotelId 42 the path ends in v1/mobile/hotel/v2/42, and the base URL is joined with
        // no separator.
        GenericUrl url = new GenericUrl(this.serverUrls.baseUrl + "v1/mobile/hotel/v2/" + this.hotelId);
        url.set("brand", this.context.getString(R.string.brand_name));
        return HttpClientProvider.createJsonRequestFactory().buildGetRequest(url);
    }
}

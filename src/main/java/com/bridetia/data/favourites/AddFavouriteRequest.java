/*
 * Posts one hotel ID to the signed-in account's favourites endpoint and turns the server's reply
 * into a FavouriteIdsResponse. ServerApiTask drives the work: buildRequest produces the POST, and
 * parseResponse either maps the returned ID list through FavouriteMapper or throws
 * ApiErrorException. The account email in the URL and the session header are read from
 * AccountPreferences when the request is built, not when it is constructed, so they reflect the
 * account at send time.
 */
package com.bridetia.data.favourites;

import android.content.Context;

import com.google.api.client.http.ByteArrayContent;
import com.google.api.client.http.GenericUrl;
import com.google.api.client.http.HttpRequest;
import com.google.api.client.http.HttpRequestFactory;
import com.google.api.client.http.HttpResponse;
import com.bridetia.R;
import com.bridetia.data.accounts.AccountPreferences;
import com.bridetia.data.net.ApiErrorException;
import com.bridetia.data.net.HttpClientProvider;
import com.bridetia.data.net.ServerApiTask;
import com.bridetia.data.net.ServerUrls;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Adds a favourite and returns the new updated list of resource IDs of the authenticated user's
 * favourites (base response).
 */
public final class AddFavouriteRequest extends ServerApiTask {

    private final Context context;
    private final FavouriteMapper mapper;
    /**
     * ID of the hotel to add; it is sent as the body's id field.
     */
    private final int hotelId;

    public AddFavouriteRequest(ServerUrls serverUrls, Context context,
            FavouriteMapper mapper, int hotelId) {
        super(serverUrls);
        this.context = context;
        this.mapper = mapper;
        this.hotelId = hotelId;
    }

    @Override
    public final HttpRequest buildRequest() throws IOException, JSONException {
        GenericUrl genericUrl = serverUrls.favouritesUrl(
                AccountPreferences.getInstance(context).getEmail());
        // Tags the request with the app's brand_name string resource as the b query parameter.
        genericUrl.set("b", context.getString(R.string.brand_name));

        HttpRequestFactory requestFactory = HttpClientProvider.createJsonRequestFactory();
        JSONObject json = new JSONObject();
        json.put("id", hotelId);
        // The body is a one-field JSON object; for example, hotelId 42 gives {"id":42}.
        ByteArrayContent content = new ByteArrayContent("application/json", json.toString().getBytes());
        HttpRequest request = requestFactory.buildPostRequest(genericUrl, content);
        // The session ID travels in the TLRG-SID header and is fetched from AccountPreferences
        // again here rather than kept in a field.
        request.getHeaders().put("TLRG-SID",
                AccountPreferences.getInstance(context).getSessionId());
        return request;
    }

    @Override
    public final Object parseResponse(HttpResponse response) throws Throwable {
        // A success status is parsed as FavouriteIdsDto, and each entry is copied into the
        // response; any other status becomes an ApiErrorException carrying the response.
        if (response.isSuccessStatusCode()) {
            FavouriteIdsDto dto = response.parseAs(FavouriteIdsDto.class);
            return FavouriteMapper.toResponse(dto);
        } else {
            throw new ApiErrorException(response);
        }
    }

}

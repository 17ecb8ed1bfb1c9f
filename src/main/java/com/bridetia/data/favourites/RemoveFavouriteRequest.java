/*
 * Deletes one hotel from the signed-in account's favourites and maps the server's reply into a
 * FavouriteIdsResponse. ServerApiTask runs buildRequest, which issues a DELETE, and then
 * parseResponse, which throws ApiErrorException on a non-success status. Unlike the other
 * favourites requests, this one builds its URL by string concatenation on serverUrls.baseUrl
 * instead of calling favouritesUrl.
 */
package com.bridetia.data.favourites;

import android.content.Context;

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

/**
 * Removes a favourite by ID and returns the new updated list of resource IDs of the authenticated
 * user's favourites (base response).
 */
public final class RemoveFavouriteRequest extends ServerApiTask {

    private final Context context;
    private final FavouriteMapper mapper;
    private final int hotelId;

    public RemoveFavouriteRequest(ServerUrls serverUrls, Context context,
            FavouriteMapper mapper, int hotelId) {
        super(serverUrls);
        this.context = context;
        this.mapper = mapper;
        this.hotelId = hotelId;
    }

    @Override
    public final HttpRequest buildRequest() throws IOException, JSONException {
        String email = AccountPreferences.getInstance(context).getEmail();

        // The email is passed through ServerUrls.encode before it goes into the path, and the
        // hotel ID forms the last segment; for example, hotel 42 ends the path with
        // /favourites/v2/42.
        GenericUrl genericUrl = new GenericUrl(
                serverUrls.baseUrl
                        + "v1/mobile/account/accounts/" + ServerUrls.encode(email)
                        + "/favourites/v2/" + hotelId);
        genericUrl.set("b", context.getString(R.string.brand_name));

        HttpRequestFactory requestFactory = HttpClientProvider.createJsonRequestFactory();
        HttpRequest request = requestFactory.buildDeleteRequest(genericUrl);
        request.getHeaders().put("TLRG-SID",
                AccountPreferences.getInstance(context).getSessionId());
        return request;
    }

    @Override
    public final Object parseResponse(HttpResponse response) throws Throwable {
        // A success body is parsed as FavouriteIdsDto, which holds the favourites left after the
        // removal.
        if (response.isSuccessStatusCode()) {
            FavouriteIdsDto dto = response.parseAs(FavouriteIdsDto.class);
            return FavouriteMapper.toResponse(dto);
        } else {
            throw new ApiErrorException(response);
        }
    }
}

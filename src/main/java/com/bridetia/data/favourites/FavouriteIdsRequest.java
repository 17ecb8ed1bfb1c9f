/*
 * Reads the signed-in account's favourites as bare IDs with a GET and maps the reply through
 * FavouriteMapper into a FavouriteIdsResponse. ServerApiTask calls buildRequest and then
 * parseResponse, and a non-success status is raised as ApiErrorException instead of being returned
 * as a result. The account email in the path and the TLRG-SID session header are both read from
 * AccountPreferences when the request is built.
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
 * Fetches the authenticated user's favourites (base response).
 */
public final class FavouriteIdsRequest extends ServerApiTask {

    private final Context context;
    private final FavouriteMapper mapper;

    public FavouriteIdsRequest(ServerUrls serverUrls, Context context,
            FavouriteMapper mapper) {
        super(serverUrls);
        this.context = context;
        this.mapper = mapper;
    }

    @Override
    public final HttpRequest buildRequest() throws IOException, JSONException {
        GenericUrl genericUrl = serverUrls.favouritesUrl(
                AccountPreferences.getInstance(context).getEmail());
        genericUrl.set("b", context.getString(R.string.brand_name));
        // Asks the server to return only the id field of each favourite, which is the only field
        // that FavouriteIdsDto declares.
        genericUrl.set("fields", "id");

        HttpRequestFactory requestFactory = HttpClientProvider.createJsonRequestFactory();
        HttpRequest request = requestFactory.buildGetRequest(genericUrl);
        request.getHeaders().put("TLRG-SID",
                AccountPreferences.getInstance(context).getSessionId());
        return request;
    }

    @Override
    public final Object parseResponse(HttpResponse response) throws Throwable {
        if (response.isSuccessStatusCode()) {
            FavouriteIdsDto dto = response.parseAs(FavouriteIdsDto.class);
            // Each entry becomes a FavouriteIdResult; an empty hotels array yields a response with
            // an empty results list.
            return FavouriteMapper.toResponse(dto);
        } else {
            throw new ApiErrorException(response);
        }
    }
}

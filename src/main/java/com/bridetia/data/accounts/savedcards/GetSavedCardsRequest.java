/*
 * Fetches the user's saved cards with a GET on the account's cards path, using the stored email
 * and the TLRG-SID session header from AccountPreferences. parseResponse parses the body only on a
 * success status, then runs SavedCardsResponse.isValid. The caller therefore receives either a
 * list whose cards all passed validation or an ApiErrorException.
 */
package com.bridetia.data.accounts.savedcards;

import android.content.Context;

import com.google.api.client.http.GenericUrl;
import com.google.api.client.http.HttpHeaders;
import com.google.api.client.http.HttpRequest;
import com.google.api.client.http.HttpResponse;
import com.bridetia.data.accounts.AccountPreferences;
import com.bridetia.data.net.ApiErrorException;
import com.bridetia.data.net.HttpClientProvider;
import com.bridetia.data.net.ServerApiTask;
import com.bridetia.data.net.ServerUrls;

import java.io.IOException;

import org.json.JSONException;

/**
 * Makes a request to the server to get the details of all the saved cards of a user.
 * It returns a {@link SavedCardsResponse} that contains an array of the saved cards
 * of a user.
 */
public final class GetSavedCardsRequest extends ServerApiTask {

    private final Context context;

    public GetSavedCardsRequest(ServerUrls serverUrls, Context context) {
        super(serverUrls);
        this.context = context;
    }

    @Override
    public final Object parseResponse(HttpResponse response) throws Throwable {
        final SavedCardsResponse responseData;

        if (response.isSuccessStatusCode()) {
            responseData = response.parseAs(SavedCardsResponse.class);
        } else {
            responseData = null;
        }

        // A null here means the status failed or parsing produced nothing. A 2xx reply is also
        // rejected when any card fails SavedCard.isValid, so one malformed card discards the whole
        // list instead of being filtered out.
        if (responseData == null || !responseData.isValid(context)) {
            throw new ApiErrorException(response);
        }

        return responseData;
    }

    @Override
    public final HttpRequest buildRequest() throws IOException, JSONException {

        GenericUrl mGenericUrl = new GenericUrl(
                serverUrls.baseUrl + "v1/mobile/account/accounts/" + ServerUrls.encode(AccountPreferences
                        .getInstance(context).getEmail()) + "/cards");

        HttpRequest mRequest = HttpClientProvider.createJsonRequestFactory().buildGetRequest(mGenericUrl);
        HttpHeaders headers = mRequest.getHeaders();
        headers.put("TLRG-SID", AccountPreferences.getInstance(context).getSessionId());

        return mRequest;
    }
}

/*
 * Deletes one saved card by sending DELETE to the card's path under the account named by the
 * stored email, with the stored session id in the TLRG-SID header. Both values are read from
 * AccountPreferences when the request is built, so the request acts for whichever account is
 * stored at that moment.
 */
package com.bridetia.data.accounts.savedcards;

import android.content.Context;
import android.support.annotation.NonNull;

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
 * Makes a request to the server to delete a saved card using its {@code cardId}.
 * A 404 (card not found) response is not treated as an error.
 */
public final class DeleteSavedCardRequest extends ServerApiTask {

    private final Context context;
    private final int cardId;

    public DeleteSavedCardRequest(ServerUrls serverUrls, @NonNull Context context, int cardId) {
        super(serverUrls);

        this.context = context;
        this.cardId = cardId;
    }

    @Override
    public final Object parseResponse(HttpResponse response) throws Throwable {

        // A 2xx status and a 404 both succeed, so deleting a card that is already gone counts as
        // done: a 404 returns null while a 500 throws.
        if (!response.isSuccessStatusCode() && response.getStatusCode() != 404) {
            throw new ApiErrorException(response);
        }

        return null;
    }

    @Override
    @NonNull
    public final HttpRequest buildRequest() throws IOException, JSONException {

        // The email is encoded with ServerUrls.encode because it is used as a path segment; cardId
        // is an int and needs no encoding.
        GenericUrl mGenericUrl = new GenericUrl(
                serverUrls.baseUrl + "v1/mobile/account/accounts/" + ServerUrls.encode(AccountPreferences
                        .getInstance(context).getEmail()) + "/cards/" + cardId);

        HttpRequest mRequest = HttpClientProvider.createJsonRequestFactory().buildDeleteRequest(mGenericUrl);
        HttpHeaders headers = mRequest.getHeaders();
        headers.put("TLRG-SID", AccountPreferences.getInstance(context).getSessionId());

        return mRequest;
    }
}

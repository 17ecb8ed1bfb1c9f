/*
 * Fetches the cards an account can pay with, as a GET keyed by the account id and carrying an
 * AdvancePurchase flag. A successful reply is parsed into CreditCardsResponse. A failure status is
 * turned into ApiErrorException before any parsing.
 */
package com.bridetia.data.booking.payment;

import com.google.api.client.http.GenericUrl;
import com.google.api.client.http.HttpRequest;
import com.google.api.client.http.HttpRequestFactory;
import com.google.api.client.http.HttpResponse;
import com.bridetia.data.net.ApiErrorException;
import com.bridetia.data.net.HttpClientProvider;
import com.bridetia.data.net.ServerApiTask;
import com.bridetia.data.net.ServerUrls;

import java.io.IOException;

import org.json.JSONException;

public final class CreditCardsRequest extends ServerApiTask<CreditCardsResponse> {

    private final int accountId;
    private final boolean advancePurchase;

    public CreditCardsRequest(ServerUrls serverUrls, int accountId, boolean advancePurchase) {
        super(serverUrls);
        this.accountId = accountId;
        this.advancePurchase = advancePurchase;
    }

    @Override
    public HttpRequest buildRequest() throws IOException, JSONException {
        // For example, accountId 42 with advancePurchase true gives baseUrl plus
        // v1/mobile/creditcard/getcards/42?AdvancePurchase=true, because GenericUrl turns keys it
        // does not recognise into query parameters.
        GenericUrl url = new GenericUrl(serverUrls.baseUrl + "v1/mobile/creditcard/getcards/" + accountId);
        url.set("AdvancePurchase", advancePurchase);
        HttpRequestFactory requestFactory = HttpClientProvider.createJsonRequestFactory();
        return requestFactory.buildGetRequest(url);
    }

    @Override
    public CreditCardsResponse parseResponse(HttpResponse response) throws Throwable {
        if (!response.isSuccessStatusCode()) {
            throw new ApiErrorException(response);
        }
        return response.parseAs(CreditCardsResponse.class);
    }
}

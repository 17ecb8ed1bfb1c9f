/*
 * Tokenises only a CVV within a session. buildRequest posts a small JSON Dto to
 * serverUrls.tokenUrl(). parseResponse returns the token DTO, or throws TokeniseHttpException
 * carrying the server's error list. It shares the endpoint, the response type and the error
 * handling with TokeniseCardRequest, but sends no card number and adds a cvvMode flag.
 */
package com.bridetia.data.booking.payment;

import com.google.api.client.http.HttpContent;
import com.google.api.client.http.HttpRequest;
import com.google.api.client.http.HttpRequestFactory;
import com.google.api.client.http.HttpResponse;
import com.google.api.client.http.json.JsonHttpContent;
import com.google.api.client.json.jackson2.JacksonFactory;
import com.google.api.client.util.Key;
import com.bridetia.data.net.HttpClientProvider;
import com.bridetia.data.net.ResponseData;
import com.bridetia.data.net.ServerApiTask;
import com.bridetia.data.net.ServerUrls;

import java.io.IOException;

import org.json.JSONException;

public final class TokeniseCvvRequest extends ServerApiTask<TokenisedCardPaymentDetailsDto> {

    private final String cvv;
    private final String sessionId;

    public TokeniseCvvRequest(String cvv, String sessionId, ServerUrls serverUrls) {
        super(serverUrls);
        this.cvv = cvv;
        this.sessionId = sessionId;
    }

    @Override
    public HttpRequest buildRequest() throws IOException, JSONException {

        // Only the cvv and sessionId are sent, and the card token stays in TokeniseCvvCallback.
        Dto dto = new Dto(cvv, sessionId);

        HttpContent content = new JsonHttpContent(new JacksonFactory(), dto);

        HttpRequestFactory requestFactory = HttpClientProvider.createJsonRequestFactory();
        return requestFactory.buildPostRequest(serverUrls.tokenUrl(), content);
    }

    @Override
    public TokenisedCardPaymentDetailsDto parseResponse(HttpResponse response) throws Throwable {
        // If the error body cannot be parsed as TokeniseErrorDto, that parse failure propagates
        // instead.
        if (!response.isSuccessStatusCode()) {
            TokeniseErrorDto parseAs = response.parseAs(TokeniseErrorDto.class);
            throw new TokeniseHttpException(response, parseAs.errors);
        }
        return response.parseAs(TokenisedCardPaymentDetailsDto.class);
    }

    public static class Dto implements ResponseData {
        /**
         * This is always true, so every body from this request carries cvvMode set to true.
         */
        @Key
        final boolean cvvMode = true;
        @Key
        final String cvv;
        @Key
        final String sessionId;

        public Dto(String cvv, String sessionId) {
            this.cvv = cvv;
            this.sessionId = sessionId;

        }
    }
}

/*
 * Sends the full card details, with a session id, to the tokenisation endpoint and returns the
 * token DTO. buildRequest normalises the inputs into a Dto, which the Jackson factory serialises
 * as JSON. parseResponse either parses the tokens or, on a failure status, reads the error list
 * and throws TokeniseHttpException with it.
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
import com.bridetia.domain.booking.checkout.CardDetails;
import com.bridetia.util.StringUtils;

import java.io.IOException;

import org.json.JSONException;

public final class TokeniseCardRequest extends ServerApiTask<TokenisedCardPaymentDetailsDto> {

    private final String cardNumber;
    private final String cvv;
    private final String sessionId;
    private final CardDetails.ExpiryDate expiry;

    public TokeniseCardRequest(String cardNumber, CardDetails.ExpiryDate expiry, String cvv, String sessionId,
                               ServerUrls serverUrls) {
        super(serverUrls);
        this.cardNumber = cardNumber;
        this.cvv = cvv;
        this.sessionId = sessionId;
        this.expiry = expiry;
    }

    @Override
    public HttpRequest buildRequest() throws IOException, JSONException {

        // Spaces are stripped from the number, so 1234 5678 becomes 12345678. The month and year
        // pass through StringUtils.formatTwoDigits and are sent as strings. The cvv and sessionId
        // are sent unchanged.
        Dto dto = new Dto(
                cardNumber.replaceAll(" ", ""),
                StringUtils.formatTwoDigits(expiry.month),
                StringUtils.formatTwoDigits(expiry.year),
                cvv,
                sessionId);

        HttpContent content = new JsonHttpContent(new JacksonFactory(), dto);

        HttpRequestFactory requestFactory = HttpClientProvider.createJsonRequestFactory();
        // The URL comes from serverUrls.tokenUrl() instead of being built from baseUrl the way the
        // session request builds its URL.
        return requestFactory.buildPostRequest(serverUrls.tokenUrl(), content);
    }

    /**
     * On a failure status the body is first parsed as TokeniseErrorDto. If that parse itself
     * fails, its exception propagates instead of TokeniseHttpException.
     */
    @Override
    public TokenisedCardPaymentDetailsDto parseResponse(HttpResponse response) throws Throwable {
        if (!response.isSuccessStatusCode()) {
            TokeniseErrorDto parseAs = response.parseAs(TokeniseErrorDto.class);
            throw new TokeniseHttpException(response, parseAs.errors);
        }
        return response.parseAs(TokenisedCardPaymentDetailsDto.class);
    }

    public static class Dto implements ResponseData {
        @Key("number")
        public final String cardNumber;
        @Key
        public final String expiryMonth;
        @Key
        public final String expiryYear;
        @Key
        public final String cvv;
        @Key
        public final String sessionId;

        public Dto(String cardNumber, String expiryMonth, String expiryYear, String cvv, String sessionId) {
            this.cardNumber = cardNumber;
            this.expiryMonth = expiryMonth;
            this.expiryYear = expiryYear;
            this.cvv = cvv;
            this.sessionId = sessionId;

        }
    }
}

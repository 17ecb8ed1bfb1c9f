/*
 * Posts a new payment card to the signed-in account's card list. buildRequest reads the account
 * email and session id from AccountPreferences and turns the card form plus the tokenised card
 * number into a JSON body. It returns a POST with retries turned off. parseResponse ignores the
 * response and returns null, so callers get no data back. serverUrls comes from the ServerApiTask
 * base.
 */
package com.bridetia.data.booking;

import android.content.Context;

import com.google.api.client.http.ByteArrayContent;
import com.google.api.client.http.GenericUrl;
import com.google.api.client.http.HttpHeaders;
import com.google.api.client.http.HttpRequest;
import com.google.api.client.http.HttpRequestFactory;
import com.google.api.client.http.HttpResponse;
import com.bridetia.data.accounts.AccountPreferences;
import com.bridetia.data.net.HttpClientProvider;
import com.bridetia.data.net.ServerApiTask;
import com.bridetia.data.net.ServerUrls;
import com.bridetia.domain.booking.checkout.CardDetails;
import com.bridetia.domain.booking.checkout.PaymentDetails;
import com.bridetia.util.StringUtils;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public final class AddCardRequest extends ServerApiTask<Void> {

    // attributes

    private final Context context;
    /**
     * Supplies the card type, holder name, dates and issue number; only the tokenised number comes
     * from tokenisedCard.
     */
    private final CardDetails cardForm;
    private final PaymentDetails tokenisedCard;

    // constructors

    public AddCardRequest(ServerUrls serverUrls,
                          Context context,
                          CardDetails cardForm,
                          PaymentDetails tokenisedCard) {
        super(serverUrls);
        this.context = context;
        this.cardForm = cardForm;
        this.tokenisedCard = tokenisedCard;
    }

    // overridden methods from ServerApiTask

    @Override
    public HttpRequest buildRequest() throws IOException, JSONException {
        // The email goes through ServerUrls.encode before it becomes a path segment, giving a URL
        // of the form base + "v1/mobile/account/accounts/<encoded email>/cards".
        GenericUrl genericUrl = new GenericUrl(serverUrls.baseUrl + "v1/mobile/account"
                + "/accounts/" + ServerUrls.encode(AccountPreferences.getInstance(context)
                .getEmail()) + "/cards");

        JSONObject cardDetailsJson = new JSONObject();
        cardDetailsJson.put("type_id", cardForm.cardType);
        cardDetailsJson.put("cardholder", cardForm.cardholderName);
        CardDetails.ExpiryDate startDate = cardForm.startDate;
        // The start date is optional, and when it is absent neither start field is sent. Months go
        // through formatTwoDigits and years are sent as plain strings.
        if (startDate != null) {
            cardDetailsJson.put("start_month", StringUtils.formatTwoDigits(startDate.month));
            cardDetailsJson.put("start_year", String.valueOf(startDate.year));
        }
        CardDetails.ExpiryDate expiryDate = cardForm.expiryDate;
        // expiryDate is read without a null check, so the form must always carry one.
        cardDetailsJson.put("expiry_month", StringUtils.formatTwoDigits(expiryDate.month));
        cardDetailsJson.put("expiry_year", String.valueOf(expiryDate.year));
        String issueNumber = cardForm.issueNumber;
        // A blank issue number is left out. A non-blank one must parse as an int, or
        // Integer.parseInt throws NumberFormatException out of buildRequest.
        if (!StringUtils.isBlank(issueNumber)) {
            cardDetailsJson.put("issue_number", Integer.parseInt(issueNumber));
        }
        cardDetailsJson.put("tokenised_card_number", tokenisedCard.getTokenisedCardNumber());
        // getBytes() with no argument encodes with the platform default charset.
        ByteArrayContent cardDetailsJsonContent = new ByteArrayContent("application/json",
                cardDetailsJson.toString().getBytes());

        HttpRequestFactory requestFactory = HttpClientProvider.createJsonRequestFactory();
        HttpRequest request = requestFactory.buildPostRequest(genericUrl, cardDetailsJsonContent);

        // Set headers
        HttpHeaders headers = request.getHeaders();
        // The session id header ties the request to the logged-in session.
        headers.put("TLRG-SID", AccountPreferences.getInstance(context)
                .getSessionId());
        request.setHeaders(headers);

        // With zero retries the add-card POST is sent at most once by this request.
        request.setNumberOfRetries(0);
        return request;
    }

    @Override
    public Void parseResponse(HttpResponse response)
            throws Throwable {
        // Every status, success or error, yields null here, and no ApiErrorException is raised.
        return null;
    }
}

/*
 * Fetches one promotion campaign by id with a GET request and turns the reply into a validated
 * CampaignResponse. buildRequest and parseResponse override the ServerApiTask steps. Any reply
 * that is unsuccessful or fails validation becomes an ApiErrorException.
 */
package com.bridetia.data.promotions;

import android.content.Context;

import com.google.api.client.http.GenericUrl;
import com.google.api.client.http.HttpRequest;
import com.google.api.client.http.HttpResponse;
import com.bridetia.data.net.ApiErrorException;
import com.bridetia.data.net.HttpClientProvider;
import com.bridetia.data.net.ServerApiTask;
import com.bridetia.data.net.ServerUrls;

import java.io.IOException;

import org.json.JSONException;

public final class CampaignFetcher extends ServerApiTask {
	private final Context context;
	private final String campaignId;

	public CampaignFetcher(ServerUrls serverUrls, Context context, String campaignId) {
		super(serverUrls);
		this.context = context;
		this.campaignId = campaignId;
	}

	@Override
	public HttpRequest buildRequest() throws IOException, JSONException {
		// The id is appended raw, so id "abc" gives baseUrl +
		// "v1/mobile/promotions/campaigns/abc". The base URL needs its own trailing slash because
		// none is added here.
		GenericUrl url = new GenericUrl(serverUrls.baseUrl + "v1/mobile/promotions/campaigns/" + campaignId);
		return HttpClientProvider.createJsonRequestFactory().buildGetRequest(url);
	}

	@Override
	public Object parseResponse(HttpResponse httpResponse) throws Throwable {
		CampaignResponse campaignResponse = null;
		// The body is parsed only on a success status; any other status goes straight to the
		// exception.
		if (httpResponse.isSuccessStatusCode()) {
			campaignResponse = httpResponse.parseAs(CampaignResponse.class);
			// An invalid parsed campaign is discarded so it is reported the same way as an HTTP
			// failure.
			campaignResponse = campaignResponse.isValid(context) ? campaignResponse : null;
		}
		if (campaignResponse == null) {
			throw new ApiErrorException(httpResponse);
		}
		return campaignResponse;
	}
}

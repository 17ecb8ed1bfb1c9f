/*
 * Builds the POST that asks the server for an enquiry on a hotel stay, and turns the reply into an
 * EnquiryResponse. The constructor only stores its inputs. buildRequest reads them to assemble a
 * JSON body holding the currency, the hotel id, a language and one Rooms entry per basket line.
 * parseResponse maps a successful reply through the HTTP client's parser. Both methods override
 * ServerApiTask and read the serverUrls field that its constructor sets.
 */
package com.bridetia.data.booking.enquiry;

import android.content.Context;

import com.google.api.client.http.ByteArrayContent;
import com.google.api.client.http.GenericUrl;
import com.google.api.client.http.HttpContent;
import com.google.api.client.http.HttpRequest;
import com.google.api.client.http.HttpRequestFactory;
import com.google.api.client.http.HttpResponse;
import com.bridetia.data.net.ApiErrorException;
import com.bridetia.data.net.HttpClientProvider;
import com.bridetia.data.net.ServerApiTask;
import com.bridetia.data.net.ServerUrls;
import com.bridetia.data.parsing.DateUtils;
import com.bridetia.domain.basket.BasketLine;
import com.bridetia.domain.basket.BasketSummary;
import com.bridetia.domain.booking2.Basket;
import com.bridetia.domain.offer.Offer;
import com.bridetia.domain.search.SearchCriteria;
import com.bridetia.util.StringUtils;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class EnquiryRequest extends ServerApiTask<EnquiryResponse> {
    private final Context context;
    private final int hotelId;
    private final BasketSummary roomSelections;
    private final String currency;
    private final SearchCriteria searchCriteria;

    public EnquiryRequest(ServerUrls serverUrls, Context context, SearchCriteria searchCriteria,
                          String currency, BasketSummary roomSelections, int hotelId) {
        super(serverUrls);
        this.context = context;
        this.searchCriteria = searchCriteria;
        this.currency = currency;
        this.roomSelections = roomSelections;
        this.hotelId = hotelId;
    }

    /**
     * The URL is serverUrls.baseUrl with the relative path appended, so the base must end with a
     * slash: a base ending in api/ gives api/v1/mobile/enquiry. Keys use the server's capitalised
     * names, and Language is always sent as en.
     */
    @Override
    public HttpRequest buildRequest() throws IOException, JSONException {
        GenericUrl url = new GenericUrl(serverUrls.baseUrl + "v1/mobile/enquiry");

        JSONObject jsonRequest = new JSONObject();
        jsonRequest.put("Currency", currency);
        jsonRequest.put("HotelId", hotelId);
        jsonRequest.put("Language", "en");

        JSONArray roomsJson = new JSONArray();
        // Adds one room object per basket line, in basket order. An empty basket still sends an
        // empty Rooms array.
        for (BasketLine line : roomSelections.getItems()) {
            Basket.BasketItem room = line.getItem();
            JSONObject roomJson = new JSONObject();
            // Id, RoomCode and RateCode take the item's getRoomCount, getHotelId and
            // getHotelAddress values in that order. The two string keys are left out entirely,
            // rather than sent empty, when StringUtils.isBlank reports them blank.
            roomJson.put("Id", room.getRoomCount());
            if (!StringUtils.isBlank(room.getHotelId())) {
                roomJson.put("RoomCode", room.getHotelId());
            }
            if (!StringUtils.isBlank(room.getHotelAddress())) {
                roomJson.put("RateCode", room.getHotelAddress());
            }
            // SpecialOfferId is sent only when the item has an Offer, and it takes that offer's
            // legacy id.
            Offer offer = room.getCancellationPolicy();
            if (offer != null) {
                roomJson.put("SpecialOfferId", offer.getLegacyOfferId());
            }
            // The occupancy counts come from the basket line, not the item, so two lines for the
            // same item can carry different adult and child numbers.
            JSONObject occupancyJson = new JSONObject();
            occupancyJson.put("Adults", line.getAdults());
            occupancyJson.put("Children", line.getChildren());
            roomJson.put("Occupancy", occupancyJson);
            // Every room gets the same StayDetails, taken from the shared searchCriteria: the
            // arrival date as formatted by DateUtils.formatIsoDate, and the night count.
            JSONObject stayDetailsJson = new JSONObject();
            stayDetailsJson.put("ArrivalDate", DateUtils.formatIsoDate(searchCriteria.getDate()));
            stayDetailsJson.put("Nights", searchCriteria.mNights);
            roomJson.put("StayDetails", stayDetailsJson);
            roomsJson.put(roomJson);
        }

        jsonRequest.put("Rooms", roomsJson);
        // The body is serialised once, after all rooms are added, and sent as raw bytes with a
        // JSON content type.
        HttpContent content = new ByteArrayContent("application/json", jsonRequest.toString().getBytes());

        HttpRequestFactory requestFactory = HttpClientProvider.createJsonRequestFactory();
        HttpRequest request = requestFactory.buildPostRequest(url, content);
        return request;
    }

    @Override
    public EnquiryResponse parseResponse(HttpResponse response) throws Throwable {
        if (!response.isSuccessStatusCode()) {
            throw new ApiErrorException(response);
        }
        return response.parseAs(EnquiryResponse.class);
    }

}

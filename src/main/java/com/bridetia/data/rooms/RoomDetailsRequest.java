/*
 * Fetches the details of one room in one hotel and turns a successful reply into a
 * RoomDetailsResponse. buildRequest forms a GET URL from the server base URL and both ids, and
 * parseResponse rejects any non-success status before parsing the body.
 */
package com.bridetia.data.rooms;

import com.google.api.client.http.GenericUrl;
import com.google.api.client.http.HttpRequest;
import com.google.api.client.http.HttpResponse;
import com.bridetia.data.net.ApiErrorException;
import com.bridetia.data.net.HttpClientProvider;
import com.bridetia.data.net.ServerApiTask;
import com.bridetia.data.net.ServerUrls;

import java.io.IOException;

import org.json.JSONException;

public final class RoomDetailsRequest extends ServerApiTask {

    private final int hotelId;
    private final int roomId;

    public RoomDetailsRequest(final ServerUrls settings, final int hotelId, final int roomId) {
        super(settings);
        this.hotelId = hotelId;
        this.roomId = roomId;
    }

    @Override public HttpRequest buildRequest() throws IOException, JSONException {
        // The path is appended with no separator, so baseUrl must end with a slash; hotelId 12 and
        // roomId 3 give baseUrl + "v1/mobile/hotel/12/room/3".
        String request = serverUrls.baseUrl + "v1/mobile/hotel/" + hotelId + "/room/" + roomId;
        final GenericUrl url = new GenericUrl(request);
        return HttpClientProvider.createJsonRequestFactory().buildGetRequest(url);
    }

    @Override public Object parseResponse(final HttpResponse response) throws Throwable {
        // The status is checked first, so an error body is never parsed as room details.
        if (!response.isSuccessStatusCode()) {
            throw new ApiErrorException(response);
        }

        return response.parseAs(RoomDetailsResponse.class);
    }
}

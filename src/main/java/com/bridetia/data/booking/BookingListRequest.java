/*
 * Fetches the first page of up to 50 bookings for the session and parses it into
 * BookingListResponse. It also stores the raw body in NetworkResponseCache, keyed by the full
 * request URL. buildUrl is the single source of that URL, so the GET, the cache write, the cached
 * read and the last-updated lookup all share one key. fallbackResult offers the cached list, which
 * is null when nothing usable is stored.
 */
package com.bridetia.data.booking;

import android.content.Context;

import com.google.api.client.http.GenericUrl;
import com.google.api.client.http.HttpRequest;
import com.google.api.client.http.HttpRequestFactory;
import com.google.api.client.http.HttpResponse;
import com.bridetia.data.accounts.AccountPreferences;
import com.bridetia.data.net.ApiErrorException;
import com.bridetia.data.net.HttpClientProvider;
import com.bridetia.data.net.NetworkResponseCache;
import com.bridetia.data.net.ServerApiTask;
import com.bridetia.data.net.ServerUrls;
import com.bridetia.data.parsing.JsonParser;

import java.io.IOException;

import org.json.JSONException;

import timber.log.Timber;

public final class BookingListRequest extends ServerApiTask<BookingListResponse> {

    private Context context;

    public BookingListRequest(ServerUrls serverUrls, Context context) {
        super(serverUrls);
        this.context = context;
    }

    @Override
    public HttpRequest buildRequest() throws IOException, JSONException {
        HttpRequestFactory factory = HttpClientProvider.createJsonRequestFactory();
        HttpRequest request = factory.buildGetRequest(buildUrl());
        request.getHeaders().put("TLRG-SID",
                AccountPreferences.getInstance(context).getSessionId());
        return request;
    }

    @Override
    public BookingListResponse parseResponse(HttpResponse response)
            throws Throwable {
        // A non-success status throws ApiErrorException carrying the response, so nothing is
        // cached for it.
        if (!response.isSuccessStatusCode()) {
            throw new ApiErrorException(response);
        } else {
            String body = response.parseAsString();
            BookingListResponse bookingListResponse = JsonParser.parse(body,
                    BookingListResponse.class);
            // Caching happens only after parsing succeeds, so a body that fails to parse is never
            // stored.
            NetworkResponseCache.getInstance(context).cacheResponse(
                    response.getRequest().getUrl().build(), body);
            return bookingListResponse;
        }
    }

    //region caching

    @Override
    public BookingListResponse fallbackResult() {
        return getCachedBookingList();
    }

    /**
     * Returns null when there is no entry or the entry fails to parse. A corrupt entry is deleted
     * so later calls do not parse it again.
     */
    private BookingListResponse getCachedBookingList() {
        GenericUrl url = buildUrl();
        String responseBody = NetworkResponseCache.getInstance(context)
                .readResponse(url.build());
        if (responseBody != null) {
            BookingListResponse result = null;
            boolean parseSuccess = true;
            try {
                result = JsonParser.parse(responseBody, BookingListResponse.class);
            } catch (Throwable t) {
                parseSuccess = false;
                NetworkResponseCache.getInstance(context).removeEntry(url.build());
                Timber.e(t,
                        "Failed to parse BookingListResponse cache entry for: %s", url.build());
            }

            if (parseSuccess) {
                return result;
            }
        }

        return null;
    }

    @Override
    public long getLastUpdatedTime() {
        long cacheLastModified = NetworkResponseCache.getInstance(context)
                .getLastModified(buildUrl().build());
        // The -1 that the cache reports for no entry passes through unchanged, as does any real
        // timestamp.
        return cacheLastModified != -1 ? cacheLastModified : -1;
    }
    //endregion

    private GenericUrl buildUrl() {
        GenericUrl url = new GenericUrl(serverUrls.baseUrl + "v1/mobile/bookinglist");
        // Page and PageSize become query parameters and so part of the cache key. Changing either
        // value means entries stored under the old URL are no longer found.
        url.set("Page", 1);
        url.set("PageSize", 50);
        return url;
    }
}

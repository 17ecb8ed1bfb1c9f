/*
 * Fetches favourites priced for a date, stay length, party size and currency, converts the reply
 * into FavouriteDetails and stores the raw JSON in NetworkResponseCache. The cache key is the full
 * URL from buildUrl, which buildRequest, parseAndCache, fromCache and getLastUpdatedTime each
 * rebuild. They therefore share one entry only while the account email and criteria stay the same
 * between calls. When the base task uses fallbackResult, the last cached JSON for that URL is
 * parsed again, and getLastUpdatedTime reports the cache's last-modified value for it.
 */
package com.bridetia.data.favourites;

import android.content.Context;

import com.google.api.client.http.GenericUrl;
import com.google.api.client.http.HttpRequest;
import com.google.api.client.http.HttpRequestFactory;
import com.google.api.client.http.HttpResponse;
import com.bridetia.R;
import com.bridetia.data.accounts.AccountPreferences;
import com.bridetia.data.net.ApiErrorException;
import com.bridetia.data.net.HttpClientProvider;
import com.bridetia.data.net.NetworkResponseCache;
import com.bridetia.data.net.ServerApiTask;
import com.bridetia.data.net.ServerUrls;
import com.bridetia.data.parsing.DateUtils;
import com.bridetia.data.parsing.JsonParser;
import com.bridetia.data.search.HotelResultMapper;
import com.bridetia.data.search.SearchDto;
import com.bridetia.domain.search.SearchCriteria;

import java.io.IOException;

import org.json.JSONException;

/**
 * Search for favourites with an active date criteria. Responses are cached by request URL and
 * read back from the cache as a fallback.
 */
public final class FavouriteDetailsRequest extends ServerApiTask {

    private final Context context;
    private final FavouriteHotelsService service;
    private final SearchCriteria criteria;
    private final String currency;

    public FavouriteDetailsRequest(ServerUrls serverUrls, Context context,
            FavouriteHotelsService service,
            SearchCriteria criteria, String currency) {
        super(serverUrls);
        this.context = context;
        this.service = service;
        this.criteria = criteria;
        this.currency = currency;
    }

    @Override
    public final HttpRequest buildRequest() throws IOException, JSONException {
        HttpRequestFactory requestFactory = HttpClientProvider.createJsonRequestFactory();
        HttpRequest request = requestFactory.buildGetRequest(buildUrl());
        request.getHeaders().put("TLRG-SID",
                AccountPreferences.getInstance(context).getSessionId());
        return request;
    }

    /**
     * Assembles the query from the brand, the ISO-formatted date, nights, adults, children and
     * currency; changing any of these yields a different cache key.
     */
    private GenericUrl buildUrl() {
        GenericUrl genericUrl = serverUrls.favouritesUrl(
                AccountPreferences.getInstance(context).getEmail());
        genericUrl.set("b", context.getString(R.string.brand_name));
        genericUrl.set("d", DateUtils.formatIsoDate(criteria.getDate()));
        genericUrl.set("n", criteria.mNights);
        genericUrl.set("adults", criteria.mAdults);
        genericUrl.set("children", criteria.mChildren);
        genericUrl.set("cur", currency);
        return genericUrl;
    }

    @Override
    public final Object parseResponse(HttpResponse response) throws Throwable {
        if (!response.isSuccessStatusCode()) {
            throw new ApiErrorException(response);
        }
        // Only success responses reach the cache, because error statuses throw before anything is
        // stored.
        return parseAndCache(response);
    }

    /**
     * Returns null if reading or parsing the body throws IOException.
     */
    private FavouriteDetails parseAndCache(HttpResponse response) {
        FavouriteDetails details = null;
        try {
            String json = response.parseAsString();
            String key = buildUrl().build();
            // Parsing runs before caching, so a body that fails here with an IOException is never
            // written to the cache.
            details = parseDetails(json);
            NetworkResponseCache.getInstance(context).cacheResponse(key, json);
        } catch (IOException e) {
            timber.log.Timber.e(e, "Failed to parse HttpResponse from Favourites");
        }
        return details;
    }

    /**
     * Unavailable IDs are mapped through FavouriteMapper.toResult and hotels through
     * HotelResultMapper, keeping the server's order in each list.
     */
    private static FavouriteDetails parseDetails(String json) throws IOException {
        FavouriteDetailsDto dto = JsonParser.parse(json, FavouriteDetailsDto.class);
        FavouriteDetails details = new FavouriteDetails();

        for (FavouriteIdDto id : dto.results.unavailableHotels) {
            details.unavailableHotels.add(FavouriteMapper.toResult(id));
        }

        for (SearchDto.Results.Hotel hotel : dto.results.hotels) {
            details.hotels.add(HotelResultMapper.map(hotel));
        }

        return details;
    }

    @Override
    public final Object fallbackResult() {
        return fromCache();
    }

    /**
     * Returns null when nothing is cached for the URL; an entry that fails to parse is removed, so
     * later fallbacks do not hit it again.
     */
    private FavouriteDetails fromCache() {
        FavouriteDetails details = null;
        String key = buildUrl().build();
        String responseJson = NetworkResponseCache.getInstance(context).readResponse(key);
        if (responseJson != null) {
            try {
                details = parseDetails(responseJson);
            } catch (Throwable e) {
                NetworkResponseCache.getInstance(context).removeEntry(key);
                timber.log.Timber.e(e, "Failed to parse FavouriteHotelResponse cache entry for: %s", key);
            }
        }
        return details;
    }

    @Override
    public final long getLastUpdatedTime() {
        String key = buildUrl().build();
        NetworkResponseCache cache = NetworkResponseCache.getInstance(context);
        long lastModified = cache.getLastModified(key);
        // A -1 from the cache is returned as -1, and any other value is returned unchanged.
        return (lastModified != -1) ? lastModified : -1;
    }
}

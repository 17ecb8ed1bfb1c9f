/*
 * Builds and parses one page of a hotel search against the server API. buildRequest turns the
 * SearchQueryHolder's parameter, criteria, filters and sort method into a GET URL. When the user
 * is logged in, it also adds the account email and the session header. parseResponse turns a
 * successful JSON reply into a SearchResult, mapping each hotel with HotelResultMapper and tagging
 * the result with the page number and the query that produced it.
 */
package com.bridetia.data.search;

import android.content.Context;
import android.support.annotation.NonNull;

import com.google.api.client.http.GenericUrl;
import com.google.api.client.http.HttpRequest;
import com.google.api.client.http.HttpResponse;
import com.bridetia.R;
import com.bridetia.app.search.query.SearchParameter;
import com.bridetia.app.search.query.SearchQueryHolder;
import com.bridetia.data.accounts.AccountPreferences;
import com.bridetia.data.net.ApiErrorException;
import com.bridetia.data.net.HttpClientProvider;
import com.bridetia.data.net.ServerApiTask;
import com.bridetia.data.net.ServerUrls;
import com.bridetia.data.parsing.DateUtils;
import com.bridetia.data.search.SearchResult.HotelResult;
import com.bridetia.data.search.SearchResult.SearchLocation;
import com.bridetia.data.search.SearchResult.SearchSummary;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONException;

public final class SearchRequest extends ServerApiTask {
    private final Context context;
    private final HotelResultMapper mapper;
    /**
     * Page number sent as p and copied into the result, so callers can tell which page a result
     * belongs to.
     */
    private final int page;
    private final SearchQueryHolder searchQuery;

    public SearchRequest(@NonNull final ServerUrls serverUrls,
                         @NonNull final Context context,
                         @NonNull final HotelResultMapper mapper,
                         @NonNull final SearchQueryHolder searchQuery,
                         final int page) {
        super(serverUrls);
        this.context = context;
        this.mapper = mapper;
        this.searchQuery = searchQuery;
        this.page = page;
    }

    @NonNull
    @Override
    public final HttpRequest buildRequest()
            throws IOException, JSONException {

        final SearchParameter searchMethod = searchQuery.parameter;
        // The parameter supplies the base URL, so building cannot continue without it.
        if (searchMethod == null) {
            throw new IllegalStateException("SearchQuery has no search method");
        }
        final GenericUrl requestUrl = searchMethod.getUrl(serverUrls);

        // The stay is sent as the ISO-formatted start date plus the number of nights, followed by
        // the adult and child counts.
        requestUrl.set("d", DateUtils.formatIsoDate(searchQuery.criteria.getDate()));
        requestUrl.set("n", searchQuery.criteria.mNights);
        requestUrl.set("adults", searchQuery.criteria.mAdults);
        requestUrl.set("children", searchQuery.criteria.mChildren);
        requestUrl.set("p", page);
        // Page size is fixed at 50 hotels per request.
        requestUrl.set("ps", 50);
        // The holder's query string is sent as cur, and parseResponse later writes the same string
        // as each priced hotel's currency code.
        requestUrl.set("cur", searchQuery.query);
        requestUrl.set("b", context.getString(R.string.brand_name));

        // Logged-in users send their email as username here, and their session id goes into the
        // TLRG-SID header once the request exists.
        if (AccountPreferences.getInstance(context).isLoggedIn()) {
            String mAccountId;
            mAccountId = AccountPreferences.getInstance(context).getEmail();
            requestUrl.set("username", mAccountId);
        }

        addFilters(requestUrl);

        // Default sorting sends neither s nor sd.
        if (!searchQuery.sortMethod.isDefault()) {
            requestUrl.set("s", searchQuery.sortMethod.key);
            requestUrl.set("sd", searchQuery.sortMethod.descending);
        }

        final HttpRequest request = HttpClientProvider.createJsonRequestFactory()
                .buildGetRequest(requestUrl);

        if (AccountPreferences.getInstance(context).isLoggedIn()) {
            String mSessionId;
            mSessionId = AccountPreferences.getInstance(context).getSessionId();
            request.getHeaders().put("TLRG-SID", mSessionId);
        }
        return request;
    }

    private void addFilters(@NonNull final GenericUrl requestUrl) {
        // Index i of starRatings stands for i+1 stars; for example, [false, true, false, true,
        // false] builds "2,4," and then "2,4" once the trailing comma is removed.
        final StringBuffer starRatingFilter = new StringBuffer();
        for (int i = 0; i < searchQuery.filters.starRatings.length; i++) {
            if (searchQuery.filters.starRatings[i]) {
                int mRating = i + 1;
                starRatingFilter.append(mRating);
                starRatingFilter.append(",");
            }
        }

        // With no star selected, the parameter is left out entirely.
        if (starRatingFilter.length() > 0) {
            starRatingFilter.deleteCharAt(starRatingFilter.length() - 1);
            requestUrl.set("hotel.star_rating", starRatingFilter.toString());
        }

        // Both bounds are sent together, and only when the price filter differs from its default.
        if (!searchQuery.filters.isPriceDefault()) {

            int min;
            int max;
            // A value of -1 means that end is unset and the range bound is used instead; for
            // example, minPrice -1, priceRangeMin 20 and maxPrice 150 send minPrice=20 and
            // maxPrice=150.
            if (searchQuery.filters.minPrice == -1) {
                min = searchQuery.filters.priceRangeMin;
            } else {
                min = searchQuery.filters.minPrice;
            }

            if (searchQuery.filters.maxPrice == -1) {
                max = searchQuery.filters.priceRangeMax;
            } else {
                max = searchQuery.filters.maxPrice;
            }

            requestUrl.set("minPrice", min);
            requestUrl.set("maxPrice", max);

        }

        if (!searchQuery.filters.isFacilitiesEmpty()) {

            final StringBuffer facilities = new StringBuffer();
            // Commas go only between items, so [a, b, c] becomes "a,b,c".
            for (int i = 0; i < searchQuery.filters.facilities.size(); i++) {

                facilities.append(searchQuery.filters.facilities.get(i));
                if (i < searchQuery.filters.facilities.size() - 1) {
                    facilities.append(",");
                }
            }

            requestUrl.set("hotel.facilities", facilities.toString());
        }

        if (!searchQuery.filters.isAccommodationEmpty()) {

            final StringBuffer accommodationTypes = new StringBuffer();
            for (int i = 0; i < searchQuery.filters.accommodationTypes.size(); i++) {

                accommodationTypes.append(searchQuery.filters.accommodationTypes.get(i));
                if (i < searchQuery.filters.accommodationTypes.size() - 1) {
                    accommodationTypes.append(",");
                }
            }

            requestUrl.set("hotel.accommodation_type", accommodationTypes.toString());
        }
    }

    @NonNull
    @Override
    public final Object parseResponse(@NonNull final HttpResponse response)
            throws Throwable {

        // Any non-success status becomes an ApiErrorException instead of a result.
        if (response.isSuccessStatusCode()) {

            final SearchDto searchDto = response.parseAs(SearchDto.class);
            final SearchResult result = new SearchResult();
            result.summary = new SearchSummary();
            // Summary fields are read without null checks, so a successful body must include
            // pagination, count and price.
            result.summary.pages = searchDto.results.summary.pagination.pages;
            result.summary.count = searchDto.results.summary.count;
            result.summary.minPrice = searchDto.results.summary.price.min;
            result.summary.maxPrice = searchDto.results.summary.price.max;
            // The search location is optional and stays null when the response has no meta
            // location.
            if (searchDto.meta.location != null) {
                result.summary.location = new SearchLocation();
                result.summary.location.latitude = searchDto.meta.location.lat;
                result.summary.location.longitude = searchDto.meta.location.lon;
            }

            result.hotels = new ArrayList<>(searchDto.results.hotels.size());
            for (final SearchDto.Results.Hotel h : searchDto.results.hotels) {
                final HotelResult hotelResult = HotelResultMapper.map(h);
                result.hotels.add(hotelResult);
            }
            result.page = page;
            result.searchQuery = searchQuery;

            // Runs after mapping because the mapper has no access to the query; hotels without a
            // featured-room price are skipped.
            for (HotelResult hotelResult : result.hotels) {
                if (hotelResult.priceBreakdown != null) {
                    hotelResult.priceBreakdown.priceInUserCurrency.currencyCode =
                            searchQuery.query;
                }
            }

            return result;
        } else {
            throw new ApiErrorException(response);
        }
    }
}

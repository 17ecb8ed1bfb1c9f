/*
 * Search-results payload. The constructor records the parameter's text description as the
 * customer's last search term and picks a Search shape by parameter type. A location parameter
 * gives coordinates, a Keyword or Area autocomplete suggestion gives its ID under the matching
 * key, and anything else gives a plain Search. Every shape carries adults, children, nights, an
 * ISO arrival date, a destination text and the result hotel IDs joined by commas.
 */
package com.bridetia.external.intilery.model;

import android.content.Context;

import com.google.api.client.util.Key;
import com.bridetia.R;
import com.bridetia.app.search.query.AutocompleteSearchParameter;
import com.bridetia.app.search.query.LocationSearchParameter;
import com.bridetia.app.search.query.SearchParameter;
import com.bridetia.data.net.ResponseData;
import com.bridetia.data.parsing.DateUtils;
import com.bridetia.data.search.AutocompleteResponse;
import com.bridetia.data.search.GeoPoint;
import com.bridetia.data.search.SearchResult;
import com.bridetia.domain.search.SearchCriteria;

import java.math.BigDecimal;
import java.util.List;

public class HotelSearchResultsEventData extends BrandEventData implements ResponseData {
    @Key("Customer")
    public Customer customer;
    @Key("Search")
    public Search search;

    /**
     * Area suggestion: the suggestion ID is sent under AreaID.
     */
    public static class AutocompleteAreaSearch extends Search implements ResponseData {
        @Key("AreaID")
        public final Integer areaId;

        public AutocompleteAreaSearch(Context context, SearchCriteria searchCriteria, List<SearchResult.HotelResult> list, AutocompleteSearchParameter autocompleteSearchParameter) {
            super(searchCriteria, list, autocompleteSearchParameter.getTextDescription(context));
            this.areaId = autocompleteSearchParameter.getSuggestion().id;
        }
    }

    /**
     * Keyword suggestion: the same suggestion ID, sent under LocationID instead.
     */
    public static class AutocompleteKeywordSearch extends Search implements ResponseData {
        @Key("LocationID")
        public final Integer keywordId;

        public AutocompleteKeywordSearch(Context context, SearchCriteria searchCriteria, List<SearchResult.HotelResult> list, AutocompleteSearchParameter autocompleteSearchParameter) {
            super(searchCriteria, list, autocompleteSearchParameter.getTextDescription(context));
            this.keywordId = autocompleteSearchParameter.getSuggestion().id;
        }
    }

    /**
     * Written as the Customer object, and its single key contains spaces.
     */
    public static class Customer implements ResponseData {
        @Key("Last Search Term")
        public String lastSearchedTerm;

        public Customer(String lastSearchedTerm) {
            this.lastSearchedTerm = lastSearchedTerm;
        }
    }

    /**
     * Its destination is the current-location string from resources, not the parameter's text
     * description.
     */
    public static class LocationSearch extends Search implements ResponseData {
        @Key("Latitude")
        public final BigDecimal latitude;
        @Key("Longitude")
        public final BigDecimal longitude;

        public LocationSearch(Context context, SearchCriteria searchCriteria, List<SearchResult.HotelResult> list, LocationSearchParameter locationSearchParameter) {
            super(searchCriteria, list, context.getString(R.string.search_current_location));
            GeoPoint geoPoint = locationSearchParameter.getGeoPoint();
            // The geo point's coordinates are carried as BigDecimal values under Latitude and
            // Longitude.
            this.latitude = new BigDecimal(geoPoint.latitude);
            this.longitude = new BigDecimal(geoPoint.longitude);
        }
    }

    /**
     * Base shape, also used on its own as the fallback. Subclasses only add location or suggestion
     * fields.
     */
    public static class Search implements ResponseData {
        @Key("Adults")
        public final int adults;
        @Key("Arrival")
        public final String arrival;
        @Key("Children")
        public final int children;
        @Key("Nights")
        public final int nights;
        @Key("Results")
        public final String results;
        @Key("Destination")
        public final String destination;

        /**
         * The destination comes from the caller, so the fallback passes the parameter's own
         * description and subclasses pass their own text.
         */
        public Search(SearchCriteria searchCriteria, List<SearchResult.HotelResult> list, String destination) {
            this.adults = searchCriteria.mAdults;
            this.nights = searchCriteria.mNights;
            this.children = searchCriteria.mChildren;
            // The arrival date is formatted by DateUtils.formatIsoDate from the criteria date.
            this.arrival = DateUtils.formatIsoDate(searchCriteria.getDate());
            this.destination = destination;
            this.results = HotelSearchResultsEventData.createStringFromResultsList(list, ",");
        }
    }

    public HotelSearchResultsEventData(Context context, SearchCriteria searchCriteria, SearchParameter searchParameter, List<SearchResult.HotelResult> list) {
        super(context);
        // Computed once and reused both as the last search term and as the fallback destination.
        String textDescription = searchParameter.getTextDescription(context);
        this.customer = new Customer(textDescription);
        if (searchParameter instanceof LocationSearchParameter) {
            this.search = new LocationSearch(context, searchCriteria, list, (LocationSearchParameter) searchParameter);
        } else if (searchParameter instanceof AutocompleteSearchParameter) {
            AutocompleteSearchParameter autocompleteSearchParameter = (AutocompleteSearchParameter) searchParameter;
            AutocompleteResponse.AutocompleteSuggestion suggestion = autocompleteSearchParameter.getSuggestion();
            // searchType is compared with Keyword and Area ignoring case. A null type or any other
            // value leaves search unset, so the fallback below applies.
            if ("Keyword".equalsIgnoreCase(suggestion.searchType)) {
                this.search = new AutocompleteKeywordSearch(context, searchCriteria, list, autocompleteSearchParameter);
            } else if ("Area".equalsIgnoreCase(suggestion.searchType)) {
                this.search = new AutocompleteAreaSearch(context, searchCriteria, list, autocompleteSearchParameter);
            }
        }
        // This covers parameters that are neither location nor autocomplete, and autocomplete
        // types other than Keyword or Area.
        if (this.search == null) {
            this.search = new Search(searchCriteria, list, textDescription);
        }
    }

    /**
     * Writes the separator only between items. For example, IDs 12, 34 and 56 with "," give
     * "12,34,56", one ID gives just that ID, and an empty list gives "".
     */
    private static String createStringFromResultsList(List<SearchResult.HotelResult> list, String separator) {
        StringBuffer stringBuffer = new StringBuffer();
        for (int i = 0; i < list.size(); i++) {
            stringBuffer.append(list.get(i).hotelId);
            if (i < list.size() - 1) {
                stringBuffer.append(separator);
            }
        }
        return stringBuffer.toString();
    }
}

/*
 * Describes a search parameter as a JSON object: @Key names each JSON field, and @Value gives the
 * JSON string for each enum constant. The nested GeoPoint and AutocompleteSuggestion are separate
 * classes from the package GeoPoint and AutocompleteResponse.AutocompleteSuggestion. Within this
 * class, the nested GeoPoint hides the package class of that name.
 */
package com.bridetia.data.search;

import com.google.api.client.util.Key;
import com.google.api.client.util.Value;

public class SearchParameterDAO {

    /**
     * Search parameter type definitions.
     */
    public enum SearchParameterType {

        @Value("TextSearchParameter")
        TEXT,

        @Value("AutocompleteSearchParameter")
        AUTOCOMPLETE,

        @Value("CurrentLocationSearchParameter")
        CURRENT_LOCATION,

        @Value("NearbyHotelsSearchParameter")
        NEARBY_HOTELS,

        @Value("HotelIdSearchParameter")
        HOTEL_IDS,

        @Value("KeywordSearchParameter")
        KEYWORD;
    }

    @Key("KeywordId")
    public String keywordId;

    /**
     * Held as one string rather than as a list of ids.
     */
    @Key("HotelIds")
    public String hotelIdsString;

    @Key("Suggestion")
    public AutocompleteSuggestion suggestion;

    @Key("Text")
    public String text;

    @Key("GeoPoint")
    public GeoPoint geoPoint;

    @Key("Type")
    public SearchParameterType type;

    public static class GeoPoint {

        @Key("Latitude")
        public double latitude;

        @Key("Longitude")
        public double longitude;
    }

    public static class AutocompleteSuggestion {

        public enum SuggestionEntityType {

            /**
             * These strings match the entity type keys in AutocompleteResponse.entityMap.
             */
            @Value("DEST")
            DESTINATION,

            @Value("POI")
            POINT_OF_INTEREST,

            @Value("Hotel")
            HOTEL,

            @Value("TRAIN")
            TRAIN_STATION,

            @Value("AIR")
            AIRPORT,

            UNKNOWN;
        }

        public enum SuggestionSearchType {

            /**
             * Keyword and Area match the KEYWORD and AREA constants of
             * AutocompleteResponse.AutocompleteSuggestion.
             */
            @Value("Keyword")
            KEYWORD,

            @Value("Area")
            AREA,

            TEXT;
        }

        @Key
        public SuggestionEntityType entityType;

        @Key
        public SuggestionSearchType searchType;

        @Key
        public int id;

        @Key
        public String text;
    }
}

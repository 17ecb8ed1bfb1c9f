/*
 * Holds the autocomplete suggestions returned for a search prefix, parsed from an HTTP response
 * body that is a JSON array of suggestion objects. Each suggestion keeps the server's entity type
 * as a raw string. getEntityType turns that string into an EntityType through the shared static
 * entityMap, and the EntityType supplies the drawable icon to show beside the suggestion.
 */
package com.bridetia.data.search;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.support.annotation.VisibleForTesting;

import com.google.api.client.http.HttpResponse;
import com.google.api.client.util.Key;
import com.bridetia.R;
import com.bridetia.app.search.SearchSuggestion;
import com.bridetia.data.net.ResponseData;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class AutocompleteResponse implements ResponseData {

    public static final String DESTINATION = "DEST";
    public static final String POINT_OF_INTEREST = "POI";
    public static final String HOTEL = "Hotel";

    public static final String TRAIN_STATION = "TRAIN";
    public static final String AIRPORT = "AIR";

    /**
     * Keys are the exact, case-sensitive type strings above, so "POI" maps to POINT_OF_INTEREST
     * but "poi" finds no entry.
     */
    public static Map<String, EntityType> entityMap = new HashMap<>(3);

    static {
        entityMap.put(DESTINATION, EntityType.DESTINATION);
        entityMap.put(POINT_OF_INTEREST, EntityType.POINT_OF_INTEREST);
        entityMap.put(HOTEL, EntityType.HOTEL);
        entityMap.put(TRAIN_STATION, EntityType.TRAIN_STATION);
        entityMap.put(AIRPORT, EntityType.AIRPORT);
    }

    /**
     * Neither constructor sets this field, so it stays null unless a caller assigns it.
     */
    public String searchText;
    public SuggestionList suggestions;

    /**
     * A concrete subclass lets parseAs learn the element type, so each array entry is built as an
     * AutocompleteSuggestion.
     */
    public static class SuggestionList extends ArrayList<AutocompleteSuggestion> {
    }

    public AutocompleteResponse(HttpResponse httpResponse) throws IOException {
        suggestions = httpResponse.parseAs(SuggestionList.class);
    }

    public AutocompleteResponse(SuggestionList suggestions) {
        this.suggestions = suggestions;
    }

    public static class AutocompleteSuggestion
            implements SearchSuggestion, ResponseData, Serializable {

        public static final String KEYWORD = "Keyword";
        public static final String AREA = "Area";

        @Key("id")
        public int id;

        @Key("searchType")
        public String searchType;

        @Key("text")
        public String text;

        @VisibleForTesting
        @Key("entityType")
        public String entityType;

        /**
         * No-argument constructor used when the JSON parser creates suggestions.
         */
        @Deprecated
        public AutocompleteSuggestion() {
        }

        public AutocompleteSuggestion(int id, String searchType, String text) {
            this.id = id;
            this.searchType = searchType;
            this.text = text;

        }

        @Override
        public String getText(Context context) {
            return text;
        }

        /**
         * Compares only id and text and ignores searchType and entityType, so two suggestions that
         * differ only in type count as equal.
         */
        public boolean areSuggestionsEqual(AutocompleteSuggestion other) {
            return id == other.id
                    && text.equals(other.text);
        }

        public EntityType getEntityType() {
            // A null or unrecognised entityType has no map entry and falls back to UNKNOWN.
            EntityType type = entityMap.get(entityType);

            if (type != null) {
                return type;
            } else {
                return EntityType.UNKNOWN;
            }
        }
    }

    public enum EntityType {

        DESTINATION(R.drawable.search_option_destination),
        POINT_OF_INTEREST(R.drawable.search_option_point_of_interest),
        HOTEL(R.drawable.search_option_hotel),
        AIRPORT(R.drawable.search_option_airport),
        TRAIN_STATION(R.drawable.search_option_station),
        /**
         * UNKNOWN reuses the destination icon, so every suggestion still has an icon.
         */
        UNKNOWN(R.drawable.search_option_destination);

        @DrawableRes
        public int iconResId;

        EntityType(@DrawableRes int iconResId) {
            this.iconResId = iconResId;
        }
    }

}

/*
 * Saves and restores search state as JSON strings in the private SharedPreferences file named
 * "search". Criteria and recent-search lists are serialized with Jackson through the Google JSON
 * API, and the loaders parse the stored string back. On a parse failure a loader removes that key
 * and logs the error, so the next load starts clean. One instance is shared, created from the
 * first Context passed to getInstance.
 */
package com.bridetia.data.search;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;
import android.support.annotation.VisibleForTesting;

import com.google.api.client.json.JsonGenerator;
import com.google.api.client.json.jackson2.JacksonFactory;
import com.bridetia.data.parsing.JsonParser;
import com.bridetia.data.search.recent.HistoricSearchQuery;
import com.bridetia.domain.search.SearchCriteria;

import java.io.IOException;
import java.io.StringWriter;
import java.util.List;

/**
 * Persists the user's search criteria and recent searches in SharedPreferences.
 */
public final class SearchCriteriaStore {

    private static final String PREF_KEY_LAST_SEARCH
            = "last_search";

    private static final String PREF_KEY_SEARCH_CRITERIA = "search_criteria";
    private static final String PREF_KEY_RECENT_SEARCHES = "recent_searches";
    /**
     * Created lazily by getInstance and then kept in this static field.
     */
    private static SearchCriteriaStore instance;

    public final Context context;

    @VisibleForTesting
    private SearchCriteriaStore(Context context) {
        this.context = context;
    }

    /**
     * Get singleton.
     *
     * @param context to retrieve SharedPreferences
     * @return singleton handle
     */
    public static SearchCriteriaStore getInstance(Context context) {
        // Later calls return the existing instance and ignore their context argument.
        if (instance == null) {
            instance = new SearchCriteriaStore(context);
        }
        return instance;
    }

    /**
     * @param criteria to persist
     */
    public final void saveCriteria(SearchCriteria criteria) {
        try {
            final StringWriter writer = new StringWriter();
            final JsonGenerator generator =
                    JacksonFactory.getDefaultInstance().createJsonGenerator(writer);
            generator.serialize(criteria);
            // Flushing moves the generator's buffered output into the writer, so toString returns
            // the complete JSON document.
            generator.flush();

            // apply writes asynchronously and replaces any earlier criteria; a serialization error
            // is only logged and leaves the stored value unchanged.
            context.getSharedPreferences("search", Context.MODE_PRIVATE).edit()
                    .putString(PREF_KEY_SEARCH_CRITERIA, writer.toString())
                    .apply();
        } catch (IOException e) {
            timber.log.Timber.e(e, "Error saving search criteria");
        }
    }

    /**
     * @return persisted criteria, or a default criteria
     */
    @NonNull
    public final SearchCriteria loadCriteria() {
        final SharedPreferences prefs =
                context.getSharedPreferences("search", Context.MODE_PRIVATE);
        SearchCriteria searchCriteria;
        try {
            final String json = prefs.getString(PREF_KEY_SEARCH_CRITERIA, null);
            if (json != null) {
                searchCriteria = JsonParser.parse(json, SearchCriteria.class);
            } else {
                searchCriteria = null;
            }
        } catch (IOException e) {
            // Dropping the unreadable JSON means later loads see no value instead of failing
            // again, and this caller still gets a default criteria.
            searchCriteria = null;
            prefs.edit()
                    .remove(PREF_KEY_SEARCH_CRITERIA)
                    .apply();
            timber.log.Timber.e(e, "Error loading search criteria");
        }
        // A missing value, a null parse result and a failed parse all end here with a new default
        // SearchCriteria, so callers never receive null.
        return searchCriteria != null ? searchCriteria : new SearchCriteria();
    }

    /**
     * @param recentSearches queries to persist
     */
    public final void saveRecentSearches(List<HistoricSearchQuery> recentSearches) {
        try {
            final StringWriter writer = new StringWriter();
            final JsonGenerator generator =
                    JacksonFactory.getDefaultInstance().createJsonGenerator(writer);
            generator.serialize(recentSearches);
            generator.flush();

            // Stores the whole list under one key, overwriting the previous list.
            context.getSharedPreferences("search", Context.MODE_PRIVATE).edit()
                    .putString(PREF_KEY_RECENT_SEARCHES, writer.toString())
                    .apply();
        } catch (IOException e) {
            timber.log.Timber.e(e, "Error saving recent searches");
        }
    }

    /**
     * @return the list of recently performed searches. May be null.
     */
    @SuppressWarnings("unchecked")
    public final List<HistoricSearchQuery> loadRecentSearches() {
        final SharedPreferences prefs =
                context.getSharedPreferences("search", Context.MODE_PRIVATE);
        try {
            final String json = prefs.getString(PREF_KEY_RECENT_SEARCHES, null);
            if (json != null) {
                final com.google.api.client.json.JsonParser parser =
                        JacksonFactory.getDefaultInstance().createJsonParser(json);
                // parseArray reads the JSON array and builds each element as a
                // HistoricSearchQuery.
                return (List<HistoricSearchQuery>) parser.parseArray(List.class, HistoricSearchQuery.class);
            }
        } catch (IOException e) {
            prefs.edit()
                    .remove(PREF_KEY_RECENT_SEARCHES)
                    .apply();
            timber.log.Timber.e(e, "Error loading recent searches");
        }
        // Reached when nothing is stored or parsing failed, so callers must handle null.
        return null;
    }

    /**
     * @return the last stored search query. May be null.
     */
    public final HistoricSearchQuery loadLastSearch() {
        final SharedPreferences prefs =
                context.getSharedPreferences("search", Context.MODE_PRIVATE);
        HistoricSearchQuery lastSearch = null;
        // Only reads the last-search key; a missing value returns null, and an unreadable one is
        // removed before null is returned.
        try {
            final String json = prefs.getString(PREF_KEY_LAST_SEARCH, null);
            if (json != null) {
                lastSearch = JsonParser.parse(json, HistoricSearchQuery.class);
            }
        } catch (IOException e) {
            prefs.edit()
                    .remove(PREF_KEY_LAST_SEARCH)
                    .apply();
            timber.log.Timber.e(e, "Error loading last search");
        }
        return lastSearch;
    }
}

/*
 * Notification that opens a search in HomeActivity; its type is always "search". buildStack adds
 * one search intent, choosing the search parameter from whichever of location, area id and keyword
 * id is set, and attaches the date and number of nights. createDefault returns a builder for the
 * concrete SearchResultsActionValue with the date and nights preset. No homeIntent is added, so
 * the launch activity sits directly on the search screen.
 */
package com.bridetia.domain.notification2;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.TaskStackBuilder;

import com.bridetia.app.search.HomeActivity;
import com.bridetia.app.search.query.AutocompleteSearchParameter;
import com.bridetia.app.search.query.CurrentLocationSearchParameter;
import com.bridetia.app.search.query.TextSearchParameter;
import com.bridetia.data.search.AutocompleteResponse;
import com.bridetia.data.search.GeoPoint;

import org.joda.time.LocalDate;

public abstract class SearchNotification extends PushNotification {
    private static final String TYPE = "search";

    public abstract @Nullable Integer getAreaId();

    public abstract @Nullable Integer getKeywordId();

    public abstract @Nullable GeoPoint getLocation();

    public abstract @NonNull String getSearchText();

    public abstract @NonNull LocalDate getDate();

    /**
     * Primitive, so it always has a value. buildStack boxes it with Integer.valueOf for
     * createSearchIntent.
     */
    public abstract int getNights();

    @Override
    @NonNull
    public final String getType() {
        return TYPE;
    }

    @Override
    protected final void buildStack(@NonNull final TaskStackBuilder stack, @NonNull final Context context) {
        // Each getter is read once into a local, so the nested choice below tests and uses the
        // same value. For example, with areaId 12 and keywordId 7 both set, the area wins, the
        // suggestion becomes (12, "Area", searchText) and the keyword is ignored.
        final GeoPoint location = getLocation();
        final Integer areaId = getAreaId();
        final Integer keyword = getKeywordId();
        // A location wins over an area, an area over a keyword, and plain text is the fallback
        stack.addNextIntent(HomeActivity.createSearchIntent(context,
                location != null ? new CurrentLocationSearchParameter(location)
                        : areaId != null
                        ? new AutocompleteSearchParameter(
                                new AutocompleteResponse.AutocompleteSuggestion(areaId, "Area", getSearchText()))
                        : keyword != null
                        ? new AutocompleteSearchParameter(
                                new AutocompleteResponse.AutocompleteSuggestion(keyword, "Keyword", getSearchText()))
                        : new TextSearchParameter(getSearchText()),
                getDate(), Integer.valueOf(getNights())));
    }

    /**
     * Setters for every field. Whichever of location, area id and keyword id are left null decides
     * the search parameter at launch.
     */
    public static abstract class Builder {
        public abstract Builder setLocation(GeoPoint location);

        public abstract Builder setAreaId(Integer areaId);

        public abstract Builder setKeywordId(Integer keywordId);

        public abstract Builder setSearchText(String searchText);

        public abstract Builder setDate(LocalDate date);

        public abstract Builder setNights(int nights);

        public abstract SearchNotification build();
    }

    /**
     * Presets only the date and one night. The date comes from the device clock when this builder
     * is created, not when it is built. Location, ids and search text start unset.
     */
    public static Builder createDefault() {
        return new SearchResultsActionValue.Builder()
                .setDate(LocalDate.now())
                .setNights(1)
                ;
    }
}

/*
 * Immutable event for a selected recent search. It records the search's index, two boolean flags
 * and the query holder, all stored exactly as passed to the constructor.
 */
package com.bridetia.app.payload;

import android.support.annotation.NonNull;

import com.bridetia.app.search.query.SearchQueryHolder;

public final class RecentSearchSelectedEvent {

    public final int index;

    public final boolean flagOne;

    public final boolean flagTwo;

    @NonNull
    public final SearchQueryHolder query;

    public RecentSearchSelectedEvent(int index, boolean flagOne, boolean flagTwo, @NonNull SearchQueryHolder query) {
        this.index = index;
        this.flagOne = flagOne;
        this.flagTwo = flagTwo;
        this.query = query;
    }


}

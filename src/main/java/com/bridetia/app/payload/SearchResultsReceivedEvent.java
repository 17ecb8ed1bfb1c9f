/*
 * Immutable event carrying a search result, a boolean flag and the query holder. Both object
 * references are stored as passed, so later changes to them stay visible.
 */
package com.bridetia.app.payload;

import android.support.annotation.NonNull;

import com.bridetia.app.search.query.SearchQueryHolder;
import com.bridetia.data.search.SearchResult;

public final class SearchResultsReceivedEvent {

    @NonNull
    public final SearchResult result;

    public final boolean flag;

    @NonNull
    public final SearchQueryHolder query;

    public SearchResultsReceivedEvent(@NonNull SearchResult result, boolean flag, @NonNull SearchQueryHolder query) {
        this.result = result;
        this.flag = flag;
        this.query = query;
    }
}

/*
 * Immutable event wrapping the SearchQueryHolder of a requested search, held by reference.
 */
package com.bridetia.app.payload;

import android.support.annotation.NonNull;

import com.bridetia.app.search.query.SearchQueryHolder;

public final class SearchRequestEvent {
    @NonNull
    public final SearchQueryHolder query;

    public SearchRequestEvent(@NonNull SearchQueryHolder query) {
        this.query = query;
    }
}

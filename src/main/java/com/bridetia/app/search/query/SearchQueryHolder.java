/*
 * Holds the parts of one search query in public fields. The constructor fills criteria, filters
 * and sort method through the checked setters, so those three are non-null from the start. The
 * parameter is not set there and stays null until setParameter is called.
 */
package com.bridetia.app.search.query;

import com.google.api.client.repackaged.com.google.common.annotations.VisibleForTesting;
import com.bridetia.domain.search.SearchCriteria;
import com.bridetia.domain.search.SearchFilters;
import com.bridetia.domain.search.SortMethod;

import java.io.Serializable;

/**
 * Holds the parameter, criteria, filters and sort method of a search query.
 * Every setter rejects null with a {@link NullPointerException}.
 */
@SuppressWarnings("unused")
public final class SearchQueryHolder implements Serializable {

    /**
     * pending and query have no setter and no null rule.
     */
    public boolean pending = false;

    /**
     * These fields are public, so assigning them directly skips the null check the setters make.
     */
    @VisibleForTesting public SearchParameter parameter;
    @VisibleForTesting public SearchCriteria criteria;
    @VisibleForTesting public SearchFilters filters;
    @VisibleForTesting public SortMethod sortMethod;
    @VisibleForTesting public String query;

    /**
     * A null sortMethod throws NullPointerException here, after criteria and filters have already
     * been set.
     */
    public SearchQueryHolder(SortMethod sortMethod) {
        setCriteria(new SearchCriteria());
        setFilters(new SearchFilters());
        setSortMethod(sortMethod);
    }

    public final void setParameter(SearchParameter parameter) {
        if (parameter != null) {
            this.parameter = parameter;
        }
        else {
            throw new NullPointerException();
        }
    }

    public final void setCriteria(SearchCriteria criteria) {
        if (criteria != null) {
            this.criteria = criteria;
        }
        else {
            throw new NullPointerException();
        }
    }

    public final void setFilters(SearchFilters filters) {
        if (filters != null) {
            this.filters = filters;
        }
        else {
            throw new NullPointerException();
        }
    }

    public final void setSortMethod(SortMethod sortMethod) {
        if (sortMethod != null) {
            this.sortMethod = sortMethod;
        }
        else {
            throw new NullPointerException();
        }
    }

}

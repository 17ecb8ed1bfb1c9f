/*
 * Gives dependency injection a new SearchCriteriaModel on each get() call, through one shared enum
 * instance.
 */
package com.bridetia.app.search.criteria;

public enum SearchCriteriaModelFactory implements dagger.internal.Factory<SearchCriteriaModel> {

    INSTANCE;

    @Override
    public final SearchCriteriaModel get() {
        return new SearchCriteriaModel();
    }
    public static dagger.internal.Factory<SearchCriteriaModel> factory() {
        return INSTANCE;
    }
}

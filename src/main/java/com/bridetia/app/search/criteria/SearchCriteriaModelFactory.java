package com.bridetia.app.search.criteria;

/**
 * Single stateless factory. Every a() call builds a fresh model, so sharing one model is up to the
 * caller.
 */
public enum SearchCriteriaModelFactory implements b.a.b_2<SearchCriteriaModel> {

    INSTANCE;

    @Override
    public final SearchCriteriaModel a() {
        return new SearchCriteriaModel();
    }
    public static b.a.b_2<SearchCriteriaModel> factory() {
        return INSTANCE;
    }
}

package com.bridetia.app.search.criteria;

/**
 * Each a() call builds a new presenter around a model from the provider.
 */
public final class SearchCriteriaPresenterFactory implements b.a.b_2<SearchCriteriaPresenter> {

    private final c.a.a_2<SearchCriteriaModel> modelProvider;

    private SearchCriteriaPresenterFactory(c.a.a_2<SearchCriteriaModel> modelProvider) {
        // Only checked when Java assertions are enabled. Otherwise a null provider fails later, in
        // a().
        assert modelProvider != null;
        this.modelProvider = modelProvider;
    }

    public static b.a.b_2<SearchCriteriaPresenter> create(
            c.a.a_2<SearchCriteriaModel> modelProvider) {
        return new SearchCriteriaPresenterFactory(modelProvider);
    }

    @Override
    public final SearchCriteriaPresenter a() {
        return new SearchCriteriaPresenter(modelProvider.a());
    }
}

/*
 * Builds a SearchCriteriaPresenter for dependency injection, taking a model from the given
 * provider each time get() is called. The non-null check on the provider only runs when assertions
 * are enabled.
 */
package com.bridetia.app.search.criteria;

public final class SearchCriteriaPresenterFactory implements dagger.internal.Factory<SearchCriteriaPresenter> {

    private final javax.inject.Provider<SearchCriteriaModel> modelProvider;

    private SearchCriteriaPresenterFactory(javax.inject.Provider<SearchCriteriaModel> modelProvider) {
        assert modelProvider != null;
        this.modelProvider = modelProvider;
    }

    public static dagger.internal.Factory<SearchCriteriaPresenter> create(
            javax.inject.Provider<SearchCriteriaModel> modelProvider) {
        return new SearchCriteriaPresenterFactory(modelProvider);
    }

    @Override
    public final SearchCriteriaPresenter get() {
        return new SearchCriteriaPresenter(modelProvider.get());
    }
}

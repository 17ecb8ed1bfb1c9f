/*
 * Supplies the SearchCriteriaContract.Presenter binding by returning whatever the
 * SearchCriteriaPresenter provider yields, typed as the contract interface.
 */
package com.bridetia.app.mvp;

import com.bridetia.app.search.criteria.SearchCriteriaContract;
import com.bridetia.app.search.criteria.SearchCriteriaPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * A factory for the {@link SearchCriteriaContract.Presenter} instance.
 */
public final class CriteriaFactory implements Factory<SearchCriteriaContract.Presenter> {
    private final AppModule module;
    private final Provider<SearchCriteriaPresenter> presenterProvider;

    @Override
    public final SearchCriteriaContract.Presenter get() {
        // A null presenter from the provider fails here with a NullPointerException carrying this
        // message, instead of reaching callers of get.
        return (SearchCriteriaContract.Presenter) Preconditions.checkNotNull(presenterProvider.get(),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    private CriteriaFactory(AppModule module, Provider<SearchCriteriaPresenter> presenterProvider) {
        // The asserts check only when assertions are enabled; module is stored, but get never
        // reads it.
        assert module != null;
        this.module = module;
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
    }

    public static Factory<SearchCriteriaContract.Presenter> create(AppModule module,
            Provider<SearchCriteriaPresenter> presenterProvider) {
        return new CriteriaFactory(module, presenterProvider);
    }
}

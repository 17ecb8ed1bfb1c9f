/*
 * Supplies the SearchCriteriaStore to Dagger: each get call resolves a Context from the provider
 * and returns what SearchCriteriaStore.getInstance gives for it.
 */
package com.bridetia.data;

import android.content.Context;

import com.bridetia.data.search.SearchCriteriaStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ProvidesSearchFactory implements Factory {

    private final ContextModule module;

    private final Provider<Context> contextProvider;

    @Override
    public final Object get() {
        // A null result throws NullPointerException with this message.
        return (SearchCriteriaStore) Preconditions.checkNotNull(SearchCriteriaStore.getInstance(contextProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    private ProvidesSearchFactory(ContextModule module, Provider<Context> contextProvider) {
        // The constructor's null checks are assertions, active only when assertions are enabled.
        assert module != null;
        this.module = module;
        assert contextProvider != null;
        this.contextProvider = contextProvider;
    }

    public static Factory<SearchCriteriaStore> create(ContextModule module, Provider<Context> contextProvider) {
        return new ProvidesSearchFactory(module, contextProvider);
    }

}

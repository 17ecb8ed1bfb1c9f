/*
 * Supplies the AccountPreferences singleton to Dagger: create wraps a ContextModule and a Context
 * provider, and each get call resolves the Context and hands it to AccountPreferences.getInstance.
 */
package com.bridetia.data;

import android.content.Context;

import com.bridetia.data.accounts.AccountPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ProvidesAccountsFactory implements Factory {

    private final ContextModule module;

    private final Provider<Context> contextProvider;

    @Override
    public final Object get() {
        // The cast fixes the result type, and a null from getInstance throws NullPointerException
        // with this message instead of being returned.
        return (AccountPreferences) Preconditions.checkNotNull(AccountPreferences.getInstance(contextProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    private ProvidesAccountsFactory(ContextModule module, Provider<Context> contextProvider) {
        assert module != null;
        this.module = module;
        assert contextProvider != null;
        this.contextProvider = contextProvider;
    }

    public static Factory<AccountPreferences> create(ContextModule module, Provider<Context> contextProvider) {
        return new ProvidesAccountsFactory(module, contextProvider);
    }

}

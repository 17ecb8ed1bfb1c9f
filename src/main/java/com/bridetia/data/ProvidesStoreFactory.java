/*
 * Supplies AppSettings to Dagger by resolving a Context on every get call and passing it to
 * AppSettings.getInstance.
 */
package com.bridetia.data;

import android.content.Context;

import com.bridetia.data.settings.AppSettings;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ProvidesStoreFactory implements Factory {

    private final ContextModule module;

    private final Provider<Context> contextProvider;

    @Override
    public final Object get() {
        // A null from getInstance throws NullPointerException with this message rather than
        // reaching the caller.
        return (AppSettings) Preconditions.checkNotNull(AppSettings.getInstance(contextProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    private ProvidesStoreFactory(ContextModule module, Provider<Context> contextProvider) {
        // Assertion-based check, active only when assertions are enabled.
        assert module != null;
        this.module = module;
        assert contextProvider != null;
        this.contextProvider = contextProvider;
    }

    public static Factory<AppSettings> create(ContextModule module, Provider<Context> contextProvider) {
        return new ProvidesStoreFactory(module, contextProvider);
    }

}

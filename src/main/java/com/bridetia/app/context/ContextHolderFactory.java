/*
 * Supplies ContextHolder instances through the Factory interface. create wraps a Context provider,
 * and each get call asks that provider for a Context and wraps it in a new ContextHolder.
 */
package com.bridetia.app.context;

import android.content.Context;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * A factory for creating a {@link ContextHolder} instance with {@link Context} injected.
 */
public final class ContextHolderFactory implements Factory<ContextHolder> {
    private final Provider<Context> provider;

    @Override
    public final ContextHolder get() {
        return new ContextHolder(provider.get());
    }

    private ContextHolderFactory(Provider<Context> provider) {
        assert provider != null;
        this.provider = provider;
    }

    public static Factory<ContextHolder> create(Provider<Context> provider) {
        return new ContextHolderFactory(provider);
    }
}

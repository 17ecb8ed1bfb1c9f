/*
 * Dagger factory that builds a new NewRelicMonitor on each get call. It reads the Context from the
 * injected provider at that moment, so nothing is cached between calls.
 */
package com.bridetia.external.analytics2;

import android.content.Context;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class NewRelicMonitor_Factory implements Factory<NewRelicMonitor> {

    private final Provider<Context> contextProvider;

    @Override
    public final NewRelicMonitor get() {
        return new NewRelicMonitor(this.contextProvider.get());
    }

    private NewRelicMonitor_Factory(Provider<Context> provider) {
        // This null check is a Java assertion, so it runs only when assertions are enabled.
        assert provider != null;
        this.contextProvider = provider;
    }

    /**
     * The only way to get an instance, because the constructor is private.
     */
    public static Factory<NewRelicMonitor> create(Provider<Context> provider) {
        return new NewRelicMonitor_Factory(provider);
    }
}

/*
 * Dagger factory for CrashlyticsTree. Each get() builds a new tree, runs it through the members
 * injector, and returns the injected instance.
 */
package com.bridetia.external.crashreporting;

import dagger.internal.Factory;

public final class CrashlyticsTreeFactory implements Factory<CrashlyticsTree> {
    private final dagger.MembersInjector<CrashlyticsTree> provider;

    @Override
    public final CrashlyticsTree get() {
        return dagger.internal.MembersInjectors.injectMembers(provider, new CrashlyticsTree());
    }

    private CrashlyticsTreeFactory(final dagger.MembersInjector<CrashlyticsTree> provider) {
        assert provider != null;
        this.provider = provider;
    }

    /**
     * The constructor is private, so create() is the only way in, and its assert rejects a null
     * injector when assertions are enabled.
     */
    public static Factory<CrashlyticsTree> create(final dagger.MembersInjector<CrashlyticsTree> provider) {
        return new CrashlyticsTreeFactory(provider);
    }
}

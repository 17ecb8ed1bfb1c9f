package com.bridetia.external.crashreporting;

import b.a.b_2;

public final class CrashlyticsTreeFactory implements b_2<CrashlyticsTree> {
    private final b.a_2<CrashlyticsTree> provider;

    @Override
    public final CrashlyticsTree a() {
        // A new tree is created on every call and handed to the call together with the provider.
        return b.a.c_2.a(provider, new CrashlyticsTree());
    }

    private CrashlyticsTreeFactory(final b.a_2<CrashlyticsTree> provider) {
        // assert only checks when assertions are enabled; otherwise a null provider is stored
        // unchecked.
        assert provider != null;
        this.provider = provider;
    }

    /**
     * The constructor is private, so this is the only way to build the factory.
     */
    public static b_2<CrashlyticsTree> create(final b.a_2<CrashlyticsTree> provider) {
        return new CrashlyticsTreeFactory(provider);
    }
}

/*
 * Dagger factory that makes a new RoomSearchFilter on every get(), passing it whatever the
 * injected BasketRequester provider returns at that moment. The constructor is private, so
 * instances come only from create.
 */
package com.bridetia.domain.booking2;

public final class RoomFilterFactory implements dagger.internal.Factory<RoomSearchFilter> {
    private final javax.inject.Provider<BasketRequester> provider;

    private RoomFilterFactory(final javax.inject.Provider<BasketRequester> provider) {
        // The assert runs only when JVM assertions are enabled. Otherwise a null provider fails
        // later, with a NullPointerException in get().
        assert provider != null;
        this.provider = provider;
    }

    @Override
    public final RoomSearchFilter get() {
        return new RoomSearchFilter(provider.get());
    }

    public static dagger.internal.Factory<RoomSearchFilter> create(final javax.inject.Provider<BasketRequester> provider){
        return new RoomFilterFactory(provider);
    }
}

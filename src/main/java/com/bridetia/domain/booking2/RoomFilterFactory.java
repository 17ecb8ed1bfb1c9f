package com.bridetia.domain.booking2;

public final class RoomFilterFactory implements b.a.b_2<RoomSearchFilter> {
    private final c.a.a_2<BasketRequester> provider;

    private RoomFilterFactory(final c.a.a_2<BasketRequester> provider) {
        // Checked only when assertions are enabled; otherwise a null provider is stored.
        assert provider != null;
        this.provider = provider;
    }

    @Override
    public final RoomSearchFilter a() {
        // Each call creates a new RoomSearchFilter.
        return new RoomSearchFilter(provider.a());
    }

    public static b.a.b_2<RoomSearchFilter> create(final c.a.a_2<BasketRequester> provider){
        return new RoomFilterFactory(provider);
    }
}

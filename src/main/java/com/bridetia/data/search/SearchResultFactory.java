package com.bridetia.data.search;

public enum SearchResultFactory implements b.a.b_2 {

    INSTANCE;

    public static b.a.b_2<HotelResultMapper> create() {
        return INSTANCE;
    }

    /**
     * Returns a new HotelResultMapper on every call. The enum constant itself is the only instance
     * of this class.
     */
    @Override
    public final Object a() {
        return new HotelResultMapper();
    }
}

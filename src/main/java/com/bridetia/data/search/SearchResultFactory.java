/*
 * Dagger factory singleton whose get creates a new HotelResultMapper on every call; create returns
 * that singleton.
 */
package com.bridetia.data.search;

public enum SearchResultFactory implements dagger.internal.Factory {

    INSTANCE;

    public static dagger.internal.Factory<HotelResultMapper> create() {
        return INSTANCE;
    }

    @Override
    public final Object get() {
        return new HotelResultMapper();
    }
}

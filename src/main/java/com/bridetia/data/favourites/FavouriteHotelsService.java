/*
 * Holds a FavouriteMapper and a HotelResultMapper supplied through its constructor, and defines no
 * methods of its own.
 */
package com.bridetia.data.favourites;

import com.bridetia.data.search.HotelResultMapper;

public final class FavouriteHotelsService {

    private final FavouriteMapper mapper;
    private final HotelResultMapper searchMapper;

    public FavouriteHotelsService(FavouriteMapper mapper, HotelResultMapper searchMapper) {
        this.mapper = mapper;
        this.searchMapper = searchMapper;
    }

}

/*
 * Converts favourites DTOs into result objects using static methods: toResponse walks the hotels
 * list and hands each entry to toResult, which copies only the ID. The public constructor lets
 * FavouriteMapperProvider create instances.
 */
package com.bridetia.data.favourites;

import android.support.annotation.NonNull;

/**
 * Maps Favourites related DTOs.
 */
public final class FavouriteMapper {

    public FavouriteMapper() {
    }

    @NonNull
    public static FavouriteIdsResponse toResponse(FavouriteIdsDto dto) {
        FavouriteIdsResponse response = new FavouriteIdsResponse();
        for (FavouriteIdDto idDto : dto.results.hotels) {
            response.results.add(toResult(idDto));
        }
        return response;
    }

    @NonNull
    public static FavouriteIdResult toResult(FavouriteIdDto dto) {
        FavouriteIdResult result = new FavouriteIdResult();
        result.id = dto.id;
        return result;
    }
}

/*
 * Mirrors the favourites details JSON as a results object holding full hotel entries and bare
 * unavailable-hotel IDs; the @Key fields are filled by the parser and start as empty values.
 */
package com.bridetia.data.favourites;

import android.support.annotation.NonNull;

import com.google.api.client.util.Key;
import com.bridetia.data.net.ResponseData;
import com.bridetia.data.search.SearchDto;

import java.util.ArrayList;
import java.util.List;

public class FavouriteDetailsDto implements ResponseData {
    @NonNull
    @Key
    public Results results = new Results();

    public static class Results implements ResponseData {
        @NonNull
        @Key
        public List<SearchDto.Results.Hotel> hotels = new ArrayList<SearchDto.Results.Hotel>();

        @NonNull
        @Key
        public List<FavouriteIdDto> unavailableHotels = new ArrayList<FavouriteIdDto>();
    }
}

/*
 * JSON shape of a favourites ID list: a results object with a hotels array of ID entries, both
 * defaulting to empty so that mapping code can iterate without null checks.
 */
package com.bridetia.data.favourites;

import android.support.annotation.NonNull;

import com.google.api.client.util.Key;
import com.bridetia.data.net.ResponseData;

import java.util.ArrayList;
import java.util.List;

public class FavouriteIdsDto implements ResponseData {
    @NonNull
    @Key
    public Results results = new Results();

    public static class Results implements ResponseData {
        @NonNull
        @Key
        public List<FavouriteIdDto> hotels = new ArrayList<FavouriteIdDto>();
    }
}

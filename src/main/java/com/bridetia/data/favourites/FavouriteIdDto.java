/*
 * JSON shape of one favourite entry, holding the hotel ID read from the id key.
 */
package com.bridetia.data.favourites;

import android.support.annotation.NonNull;

import com.google.api.client.util.Key;
import com.bridetia.data.net.ResponseData;

public class FavouriteIdDto implements ResponseData {
    @NonNull
    @Key("id")
    public int id;
}

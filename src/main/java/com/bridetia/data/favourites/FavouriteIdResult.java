/*
 * Mapped form of a favourite entry, holding only the hotel's integer ID.
 */
package com.bridetia.data.favourites;

import com.bridetia.data.net.ResponseData;

public class FavouriteIdResult implements ResponseData {
    public int id;
}

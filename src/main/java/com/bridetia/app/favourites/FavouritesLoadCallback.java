/*
 * Passes the hotel IDs from a successful favourites response to
 * FavouritesManager.saveFavouriteIds, which replaces the stored set; errors are ignored, so the
 * stored IDs stay as they were.
 */
package com.bridetia.app.favourites;

import com.bridetia.data.favourites.FavouriteIdsResponse;
import com.bridetia.data.net.ResultCallback;

/**
 * Saves the favourite hotel IDs loaded from the server.
 */
final class FavouritesLoadCallback implements ResultCallback<FavouriteIdsResponse> {
    final FavouritesManager manager;

    FavouritesLoadCallback(FavouritesManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onSuccess(FavouriteIdsResponse result, boolean fromCache) {
        manager.saveFavouriteIds(result.getHotelIds());
    }

    @Override
    public final void onError(Throwable error) {
        // Do nothing
    }
}

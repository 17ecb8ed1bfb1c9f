/*
 * Keeps the user's favourite hotel IDs in account preferences as a JSON string and keeps them in
 * step with the server. The manager registers itself on the event bus when it is built. A login
 * event enqueues an ID request whose response is saved through FavouritesLoadCallback. A logout
 * event drops the stored IDs and any cached search hotels. addFavourite and removeFavourite edit
 * the stored set locally, while the nested callbacks save server responses, undo the local edit on
 * failure, and record the last successful search.
 */
package com.bridetia.app.favourites;

import android.content.Context;
import android.support.annotation.Nullable;

import com.google.api.client.json.JsonGenerator;
import com.google.api.client.json.jackson2.JacksonFactory;
import com.bridetia.app.payload.LogInEvent;
import com.bridetia.app.payload.LogOutEvent;
import com.bridetia.data.accounts.AccountPreferences;
import com.bridetia.data.favourites.FavouriteDetails;
import com.bridetia.data.favourites.FavouriteDetailsRequest;
import com.bridetia.data.favourites.FavouriteHotelsService;
import com.bridetia.data.favourites.FavouriteIdsRequest;
import com.bridetia.data.favourites.FavouriteIdsResponse;
import com.bridetia.data.favourites.FavouriteMapper;
import com.bridetia.data.net.ApiErrorException;
import com.bridetia.data.net.ResultCallback;
import com.bridetia.data.net.ServerUrls;
import com.bridetia.data.net.TaskExecutor;
import com.bridetia.domain.search.SearchCriteria;
import com.bridetia.util.bus.EventBus;
import com.squareup.otto.Subscribe;

import java.io.IOException;
import java.io.StringWriter;
import java.util.Set;

/**
 * Hotel favourites management, including loading information from the server, as well
 * as keeping the locally stored favourite hotel IDs.
 */
public final class FavouritesManager {
    public final Context context;
    public final TaskExecutor favouritesService;
    public final ServerUrls requestClient;
    public final FavouriteMapper favouritesStore;
    public final FavouriteHotelsService sessionStore;
    private final ResultCallback<FavouriteIdsResponse> responseHandler;

    /**
     * searchId, searchCriteria and searchResult describe the last successful search and are set
     * together by SearchFavouritesCallback.onSuccess; that callback sets pendingSearch to null
     * when it completes either way.
     */
    @Nullable public String searchId;
    @Nullable public SearchCriteria searchCriteria;
    @Nullable public FavouriteDetails searchResult;
    @Nullable public FavouriteDetailsRequest pendingSearch;

    public FavouritesManager(
            Context context,
            TaskExecutor favouritesService,
            ServerUrls requestClient,
            FavouriteMapper favouritesStore,
            FavouriteHotelsService sessionStore,
            EventBus eventBus){
        this.responseHandler = new FavouritesLoadCallback(this);
        this.context = context;
        this.favouritesService = favouritesService;
        this.requestClient = requestClient;
        this.favouritesStore = favouritesStore;
        this.sessionStore = sessionStore;
        // Registration comes after every field is assigned, and from then on the Subscribe methods
        // receive LogInEvent and LogOutEvent.
        eventBus.register(this);
    }

    @Subscribe
    public final void onLogInEvent(LogInEvent event) {
        FavouriteIdsRequest favouritesRequest =
                new FavouriteIdsRequest(requestClient, context, favouritesStore);
        // The task executor runs the load; on success the shared response handler saves the
        // returned IDs, and a failure leaves the stored IDs untouched.
        favouritesService.enqueue(favouritesRequest, responseHandler);
    }

    @Subscribe
    public final void onLogOutEvent(LogOutEvent event) {
        // The guard covers the case where no search has succeeded yet; the hotels list is emptied
        // in place, and the searchResult reference itself is kept.
        if (searchResult != null) {
            searchResult.hotels.clear();
        }
        // Removes the same preference key that saveFavouriteIds writes.
        AccountPreferences.getInstance(context).edit()
                .remove("pref_favourite_hotel_ids")
                .apply();
    }

    public final Set<Integer> getFavouriteIds() {
        return AccountPreferences.getInstance(context).getFavouriteHotelIds();
    }

    final void saveFavouriteIds(Set<Integer> hotelIds) {
        AccountPreferences preferences = AccountPreferences.getInstance(context);
        // Null is rejected before anything is written, so a null set never overwrites the stored
        // value.
        if (hotelIds == null) {
            throw new NullPointerException("hotelIds cannot be null");
        }
        try {
            // Stored as a JSON array
            StringWriter writer = new StringWriter();
            // Serializes the set as a JSON array: the IDs 3 and 7 become "[3,7]" or "[7,3]",
            // depending on the set's iteration order. On an IOException nothing is written.
            JsonGenerator generator = JacksonFactory.getDefaultInstance().createJsonGenerator(writer);
            generator.serialize(hotelIds);
            generator.flush();
            preferences.edit().putString("pref_favourite_hotel_ids", writer.toString()).apply();
        } catch (IOException e) {
            timber.log.Timber.e(e, "Error saving favourite hotel IDs");
        }
    }

    /**
     * Read, modify and write back: adding an ID that is already present leaves the set unchanged,
     * but the whole set is still rewritten.
     */
    public final void addFavourite(int hotelId) {
        Set<Integer> favouriteHotelIds = getFavouriteIds();
        favouriteHotelIds.add(hotelId);
        saveFavouriteIds(favouriteHotelIds);
    }

    public final void removeFavourite(int hotelId) {
        Set<Integer> favouriteHotelIds = getFavouriteIds();
        favouriteHotelIds.remove(hotelId);
        saveFavouriteIds(favouriteHotelIds);
    }

    public interface ChangeCallback {
        void onComplete(boolean isRemoval, Throwable error);
    }

    /**
     * Shared success path for add and remove requests, in which the server's full ID list replaces
     * the local one. The ChangeCallback is reached only through notifyCallback, which the
     * subclasses call on failure.
     */
    private abstract class BaseFavouriteCallback implements ResultCallback<FavouriteIdsResponse> {
        protected final int hotelId;
        protected final ChangeCallback callback;

        BaseFavouriteCallback(int hotelId, ChangeCallback callback) {
            this.hotelId = hotelId;
            this.callback = callback;
        }

        @Override
        public final void onSuccess(FavouriteIdsResponse result, boolean fromCache) {
            saveFavouriteIds(result.getHotelIds());
            result.getHotelIds().contains(hotelId);
        }

        protected final void notifyCallback(boolean isRemoval, Throwable error) {
            if (callback != null) {
                callback.onComplete(isRemoval, error);
            }
        }
    }

    public final class AddFavouriteCallback extends BaseFavouriteCallback{
        public AddFavouriteCallback(int hotelId, ChangeCallback callback) {
            super(hotelId, callback);
        }

        @Override
        public final void onError(Throwable e) {
            // A 409 error is treated as the hotel already being a favourite: it is only logged,
            // the local ID is kept and the ChangeCallback is not called. Any other error, such as
            // a 500, removes hotelId locally and reports onComplete(false, e).
            if (e instanceof ApiErrorException
                    && ((ApiErrorException) e).hasErrorCode(409)) {
                timber.log.Timber.e("Failed to add hotel to favourites since it was already a favourite");
            } else {
                timber.log.Timber.e(e, "Error adding favourite hotel");
                removeFavourite(hotelId);
                notifyCallback(false, e);
            }
        }
    }

    public final class RemoveFavouriteCallback extends BaseFavouriteCallback{
        public RemoveFavouriteCallback(int hotelId) {
            super(hotelId, null);
        }

        @Override
        public final void onError(Throwable e) {
            // A 404 error mirrors the 409 case for adding: it is logged only, with no local
            // change. Other errors put hotelId back through addFavourite; this callback is built
            // with a null ChangeCallback, so notifyCallback does nothing.
            if (e instanceof ApiErrorException
                    && ((ApiErrorException) e).hasErrorCode(404)) {
                timber.log.Timber.e("Failed to remove hotel from favourites since it wasn't a favourite");
            } else {
                timber.log.Timber.e(e, "Error removing favourite hotel");
                addFavourite(hotelId);
                notifyCallback(true, e);
            }
        }
    }

    public interface SearchCallback {
        void onResult(FavouriteDetails details);
        void onError();
    }

    public final class SearchFavouritesCallback implements ResultCallback<FavouriteDetails> {
        private final SearchCriteria criteria;
        private final String searchId;
        private final SearchCallback callback;

        public SearchFavouritesCallback(
                SearchCriteria criteria,
                String searId,
                @Nullable SearchCallback callback) {
            this.criteria = criteria;
            this.searchId = searId;
            this.callback = callback;
        }

        @Override
        public final void onSuccess(FavouriteDetails result, boolean fromCache) {
            // State is updated before the caller's callback runs, so that callback can read the
            // new searchCriteria, searchId and searchResult.
            searchCriteria = new SearchCriteria(criteria);
            FavouritesManager.this.searchId = searchId;
            searchResult = result;
            saveFavouriteIds(result.getHotelIds());
            if (callback != null) {
                callback.onResult(result);
            }
            pendingSearch = null;
        }

        @Override
        public final void onError(Throwable error) {
            // A failed search leaves the previous searchCriteria, searchId and searchResult in
            // place.
            if (callback != null) {
                callback.onError();
            }
            pendingSearch = null;
        }
    }
}

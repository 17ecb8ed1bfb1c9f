/*
 * Connects the swipe-to-delete adapter's three events to the presenter. A swipe stores the hotel
 * as pending, an undo drops it, and a commit sends the removal request and updates the cached
 * favourites.
 */
package com.bridetia.app.favourites.list;

import com.bridetia.app.widgets.list.SwipeDeleteAdapter;
import com.bridetia.data.search.SearchResult;

/**
 * Listens to swipe actions.
 */
final class SwipeDeleteListener
        implements SwipeDeleteAdapter.SwipeDeleteCallback<SearchResult.HotelResult> {

    final FavouritesListActivity activity;

    SwipeDeleteListener(FavouritesListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemSwiped(SearchResult.HotelResult hotel) {
        // Only the latest swiped hotel is kept.
        activity.presenter.setPendingRemoval(hotel);
    }

    @Override
    public final void onDeleteUndone() {
        activity.presenter.undoHotelRemoval();
    }

    @Override
    public final void onDeleteCommitted() {
        activity.presenter.commitHotelRemoval();
    }
}

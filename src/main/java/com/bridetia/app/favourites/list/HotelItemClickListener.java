/*
 * Turns a tap on a list row into a hotel details request. It reads the row's hotel from the list
 * and hands it to the presenter, which tracks the tap and opens the details screen.
 */
package com.bridetia.app.favourites.list;

import android.view.View;
import android.widget.AdapterView;

import com.bridetia.data.search.SearchResult;

/**
 * Catches click on list items.
 */
final class HotelItemClickListener implements AdapterView.OnItemClickListener {

    final FavouritesListActivity activity;

    HotelItemClickListener(FavouritesListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // getItemAtPosition reads from the list's adapter, here the swipe-delete wrapper around
        // the search results adapter.
        SearchResult.HotelResult hotel = (SearchResult.HotelResult) parent.getItemAtPosition(
                position);
        activity.presenter.onHotelClicked(hotel);
    }
}

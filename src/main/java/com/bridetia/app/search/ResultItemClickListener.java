/*
 * Converts a list row click into the hotel result at that position and passes it to the results
 * item listener given at construction. The stored listView is kept but not read here.
 */
package com.bridetia.app.search;

import android.view.View;
import android.widget.AdapterView;

import com.bridetia.data.search.SearchResult;

final class ResultItemClickListener implements AdapterView.OnItemClickListener {
    final SearchResultsListView listView;
    final SearchResultsView.ResultsItemClickListener listener;

    ResultItemClickListener(SearchResultsListView listView,
                            SearchResultsView.ResultsItemClickListener listener) {
        this.listView = listView;
        this.listener = listener;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The item comes from the clicked parent's adapter, which must hold HotelResult items or
        // the cast throws; a null item is skipped.
        final SearchResult.HotelResult item = (SearchResult.HotelResult)parent.getAdapter()
            .getItem(position);
        if (item != null) {
            listener.onItemClick(item);
        }
    }
}

/*
 * Renders hotel results as list rows. Each row shows its selected state, the current search query
 * and the promotion flag held in the adapter's fields, all of which are read again each time a row
 * is drawn.
 */
package com.bridetia.app.search;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.bridetia.R;
import com.bridetia.app.search.query.SearchQueryHolder;
import com.bridetia.data.search.SearchResult;

import java.util.HashSet;
import java.util.Set;

public final class SearchResultsAdapter extends ArrayAdapter<SearchResult.HotelResult> {
    SearchQueryHolder searchQuery;
    /**
     * Hotel ids whose rows appear selected; a row is matched by result.hotelId.
     */
    Set<Integer> selectedIds = new HashSet<>();
    boolean showPromotion;

    public SearchResultsAdapter(Context context) {
        // The -1 resource is never inflated by the base class, because getView inflates
        // search_results_item itself.
        super(context, -1);
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.search_results_item,
                parent, false);
        }

        final SearchResult.HotelResult result = getItem(position);
        final SearchResultsItemView itemView = (SearchResultsItemView)convertView;
        // Selection is set on every bind because a recycled row may still carry the previous
        // item's state.
        itemView.setSelected(selectedIds.contains(result.hotelId));

        itemView.bind(searchQuery, result);
        itemView.setIsDisplayingPromotion(showPromotion);

        return convertView;
    }
}

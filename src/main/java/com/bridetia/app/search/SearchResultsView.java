package com.bridetia.app.search;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.bridetia.app.search.query.SearchQueryHolder;
import com.bridetia.data.search.SearchResult;

import java.util.Set;

/**
 * Base for views showing search results. It keeps the count of hotels added since the last clear.
 */
public abstract class SearchResultsView extends RelativeLayout {
    /**
     * Listener interface for responding to clicks on result list items.
     */
    public interface ResultsItemClickListener {
        /**
         * Called when an item in this view is clicked.
         *
         * @param result The item that was clicked.
         */
        void onItemClick(@NonNull SearchResult.HotelResult result);
    }


    /** The number of results actually loaded in the views */
    protected int numResults = 0;

    /**
     * Public constructor.
     *
     * @param context     The context.
     * @param attributeSet The set of attributes defining the view in layout.
     */
    public SearchResultsView(final Context context, final AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    /** Get the total number of real results loaded */
    public int getNumResults() {
        // Counts hotels only, never header, footer or progress rows.
        return numResults;
    }

    public void clear() {
        // Subclasses call through here so the count stays in step with their own reset.
        numResults = 0;
    }

    /** Listener notified when a result item is clicked */
    public ResultsItemClickListener itemClickListener;

    /**
     * Register a listener for handling when a result item is selected.
     *
     * @param clickListener The listener to be invoked when a result item is selected.
     */
    public void setOnResultsItemClickListener(final ResultsItemClickListener clickListener) {
        // Only stored here. Subclasses may route clicks their own way instead.
        itemClickListener = clickListener;
    }

    /**
     * Records the number of results added. Classes extending this view display the results and call through to
     * this method.
     *
     * @param searchQuery The search query associated with the results.
     * @param result The search result to display.
     * @param favIds The set of ids belonging to the favourites amongst the results.
     */
    public void addResults(final SearchQueryHolder searchQuery, final SearchResult result,
                           final Set<Integer> favIds) {
        // A null or empty page leaves the count unchanged. Counts add up across pages until clear.
        if (result.hotels != null && !result.hotels.isEmpty()) {
            numResults += result.hotels.size();

        }

    }

}

package com.bridetia.app.search;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.bridetia.R;
import com.bridetia.app.search.recent.RecentSearchHistory;
import com.bridetia.app.widgets.actionbar.ActionBarSearchView;
import com.bridetia.data.search.AutocompleteResponse;
import com.bridetia.data.search.recent.HistoricSearchQuery;
import com.bridetia.util.location.LocationStatusListener;
import com.bridetia.util.location.LocationStatus;

import java.util.List;

/**
 * Suggestion dropdown made of recent searches, autocomplete suggestions and a current location
 * header. The header shows only while location is available.
 */
public class SearchSuggestionView extends FrameLayout implements RecentSearchHistory.HistoryListener,
        ActionBarSearchView.AutocompleteAvailabilityListener, LocationStatusListener {
    public interface SearchSuggestionActionListener {
        void onSuggestionSelected(SearchSuggestion suggestion);

        void onSuggestionLongClicked(SearchSuggestion suggestion);

        void onCurrentLocationClicked();

        void onSuggestionsTouched();
    }

    /**
     * Kept for inflating the header and building the adapter in onFinishInflate.
     */
    private final Context context;
    private ListView listView;

    /** The current location option, hidden while location isn't available */
    private View currentLocationView;

    /** Adapter for the listview */
    SearchSuggestionsAdapter suggestionAdapter;

    /** Listener for autocomplete events */
    SearchSuggestionActionListener actionListener;

    public SearchSuggestionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    @Override
    protected void onFinishInflate() {
        // Setup the list of suggestions
        listView = (ListView) findViewById(R.id.home_search_suggestions_listview);
        // Add the current location view as a header.
        View currentLocationButton = LayoutInflater.from(context).inflate(R.layout.home_search_suggestions_current_location,
                listView, false);
        // Header clicks go to actionListener and are ignored while none is registered.
        currentLocationButton.setOnClickListener(new SuggestionHeaderClickListener(this));
        // Added before setAdapter, as older platform versions require.
        listView.addHeaderView(currentLocationButton);
        // Visibility is toggled on this inner view. The header row itself always stays in the
        // list.
        currentLocationView = currentLocationButton.findViewById(R.id.home_search_suggestions_location);

        // Make it invisible at startup
        setCurrentLocationVisible(false);
        // Set the adapter with no content
        suggestionAdapter = new SearchSuggestionsAdapter(context, new SuggestionActionAdapter(this));
        // The adapter starts empty. The history and autocomplete callbacks below fill it.
        listView.setAdapter(suggestionAdapter);
        // Notify the listener when the list is touched
        listView.setOnTouchListener(new SuggestionTouchListener(this));
    }

    /**
     * Updates whether the background of the results should be visible.
     */
    private void updateBackground() {
        // The card background shows when either the location option or any suggestion is visible.
        // Otherwise the list is transparent, so an empty list draws nothing.
        if (currentLocationView.getVisibility() == VISIBLE || !suggestionAdapter.isEmpty()) {
            // Results to show.
            listView.setBackgroundResource(R.drawable.shared_card_background);
        } else {
            // Nothing to show, so the background is made transparent.
            listView.setBackgroundColor(getResources().getColor(android.R.color.transparent));
        }
    }

    /**
     * Register a listener for the user interactions with the list of suggestions
     *
     * @param listener The listener to register
     */
    public void setSearchSuggestionActionListener(SearchSuggestionActionListener listener) {
        this.actionListener = listener;
    }

    /**
     * Update whether the "current location" option should be visible.
     *
     * @param visible Whether the current location option should be visible.
     */
    private void setCurrentLocationVisible(boolean visible) {
        // Header dividers follow the option, so a hidden option leaves no divider line.
        if (visible) {
            currentLocationView.setVisibility(VISIBLE);
            listView.setHeaderDividersEnabled(true);
        } else {
            currentLocationView.setVisibility(GONE);
            listView.setHeaderDividersEnabled(false);
        }
    }

    /**
     * Listen for location state changes to show the current location option only while location is available.
     */
    @Override
    public final void onLocationStatusChanged(LocationStatus status) {
        // Any other status leaves the option's visibility as it was.
        if (status == LocationStatus.AVAILABLE) {
            setCurrentLocationVisible(true);
        } else if (status == LocationStatus.UNAVAILABLE || status == LocationStatus.NO_SOURCES) {
            setCurrentLocationVisible(false);
        }
        updateBackground();
    }

    /**
     * @see com.bridetia.app.search.recent.RecentSearchHistory.HistoryListener
     */
    @Override
    public final void onSearchesChanged(List<HistoricSearchQuery> searches) {
        // Unlike the autocomplete callbacks, this does not update the background.
        suggestionAdapter.recentQueries = searches;
        suggestionAdapter.refreshItems();
    }

    /**
     * @see com.bridetia.app.widgets.actionbar.ActionBarSearchView.AutocompleteAvailabilityListener
     */
    @Override
    public final void onAutocompleteQuery(String query) {
        suggestionAdapter.setQueryText(query);
        // Suggestions for the previous text are dropped while the new query is pending, so they
        // never show under the new text.
        suggestionAdapter.autocompleteSuggestions = null;
        suggestionAdapter.refreshItems();
        updateBackground();
    }

    /**
     * @see com.bridetia.app.widgets.actionbar.ActionBarSearchView.AutocompleteAvailabilityListener
     */
    @Override
    public final void onAutocompleteResponse(AutocompleteResponse autocompleteResponse) {
        suggestionAdapter.setQueryText(autocompleteResponse.searchText);
        // The query text comes from the response, so the suggestions match the text they were made
        // for.
        suggestionAdapter.autocompleteSuggestions = autocompleteResponse.suggestions;
        suggestionAdapter.refreshItems();
        updateBackground();
    }
}

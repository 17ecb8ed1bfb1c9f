package com.bridetia.app.search;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.StringRes;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bridetia.R;
import com.bridetia.app.search.query.SearchQueryHolder;
import com.bridetia.data.search.SearchResult;

import java.util.Set;

/**
 * Paged list of hotel results. When the user scrolls near the end it asks LoadMoreListener for the
 * next page, and a footer row shows progress while that page loads. Result thumbnails are locked
 * while the list flings.
 */
public class SearchResultsListView extends SearchResultsView {
    /**
     * Listener interface for requesting additional results.
     */
    public interface LoadMoreListener {
        /**
         * Load the next page of results.
         *
         * @param nextPage The page to load.
         */
        void loadNextPage(int nextPage);
    }

    /**
     * Listener implementation for handling scrolling.
     */
    private final class ScrollListener implements AbsListView.OnScrollListener {
        /** The last state reported by the framework. */
        private int lastScrollState = SCROLL_STATE_IDLE;

        /**
         * Set when the end zone is entered and cleared only after scrolling back above it, so one
         * approach to the end requests at most one page.
         */
        private boolean loadRequested = false;

        /**
         * End zone example: with 20 items and 5 visible, 20 - 5 <= first + 2 holds from
         * firstVisibleItem 13 onwards. No page is requested while currentPage and totalPages are
         * both 0.
         */
        @Override
        public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            /*
             * This listener performs two functions.
             * 1) Loading additional items when we scroll near the end of the list, within the last 2 items.
             * 2) Freezing thumbnail images while the list is flinging.
             */
            if ((totalItemCount - visibleItemCount <= firstVisibleItem + 2)) {
                // Near end!
                if (!loading && !loadRequested && (currentPage + 1 <= totalPages) && loadMoreListener != null) {
                    // Not already loading, load now!
                    loadMoreListener.loadNextPage(currentPage + 1);
                }
                // This is set even when no call was made, for example while a page is still
                // loading. Another request then needs a scroll back above the threshold first.
                loadRequested = true;
            } else if (firstVisibleItem < totalItemCount - visibleItemCount) {
                // Scrolled abouve the scroll threshold that can trigger load more again
                loadRequested = false;
            }

            /* Images stay unlocked unless the list is flinging. While flinging they are unlocked again once the top
            or the end of the list is reached. */
            if (lastScrollState != SCROLL_STATE_FLING) {
                setSearchResultsImagesLocked(false);
            } else {
                // This counts hotels only. totalItemCount also counts the footer row while it is
                // attached.
                int numberItems = getNumResults();
                if (firstVisibleItem != 0 && firstVisibleItem + visibleItemCount < numberItems) { // If this isn't the top
                    // The fling counts as over while a page loads and the visible range reaches
                    // one short of the result count. With 10 results that is 9 or more, so the
                    // rows near the footer get their images.
                    if (loading && (firstVisibleItem + visibleItemCount >=
                            (--numberItems))) {  //Means we can see the ... at the bottom
                        // Reset to idle so later onScroll calls unlock rather than re-check, until
                        // the framework reports a new state.
                        lastScrollState = SCROLL_STATE_IDLE;
                        setSearchResultsImagesLocked(false);
                    }
                } else {
                    // Reached at the top of the list or once the last result row is in view. The
                    // fling is treated as finished there.
                    lastScrollState = SCROLL_STATE_IDLE;
                    setSearchResultsImagesLocked(false);
                }
            }
        }

        /**
         * Framework state changes. A fling locks the images of attached rows, and idle or touch
         * scrolling unlocks them.
         */
        @Override
        public final void onScrollStateChanged(AbsListView view, int scrollState) {
            // Stored for onScroll, which may move it to idle ahead of the framework.
            lastScrollState = scrollState;
            switch (scrollState) {
                case SCROLL_STATE_IDLE:
                case SCROLL_STATE_TOUCH_SCROLL:
                    setSearchResultsImagesLocked(false);
                    break;
                case SCROLL_STATE_FLING:
                    setSearchResultsImagesLocked(true);
                    break;
                default:
                    break;
            }

        }
    }

    @BindView(R.id.search_results_list_listview)
    ListView mListView;
    @BindView(R.id.search_results_list_progressview)
    View mProgressView;
    @BindView(R.id.search_results_list_viewgroup_no_results)
    ViewGroup mNoResultsViewGroup;
    @BindView(R.id.search_results_list_textview_no_results_title)
    TextView mNoResultsTitleTextView;
    @BindView(R.id.search_results_list_textview_no_results_body)
    TextView mNoResultsBodyView;

    /**
     * Taken from styleable index 1. It picks the generic error text for empty pages and is also
     * handed to the adapter as showPromotion.
     */
    final private boolean showGenericError;
    /** Footer view shown at the end of the list while more items are loading. */
    private View footerView;
    /** Last loaded page */
    private int currentPage;
    /** Page that contains the last result. */
    private int totalPages;
    /** Listener for the list scrolling. */
    private final ScrollListener scrollListener = new ScrollListener();
    /** Listener for load more events, which trigger additional requests for results. */
    private LoadMoreListener loadMoreListener;
    /** Adapter containing the list data */
    SearchResultsAdapter adapter;
    /** Flag indicating if we are loading more. */
    private boolean loading;

    /** True if all items of the last added results have the map location set. */
    boolean locationSearch;
    /**
     * Null when the attribute is absent, so the list keeps the bottom padding from its layout.
     */
    private final Integer footerPaddingBottom;

    public SearchResultsListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.search_results_list, this);

        TypedArray styles = context.obtainStyledAttributes(attrs, R.styleable.SearchResultsListView);
        // hasValue tells an absent attribute apart from a padding of 0.
        footerPaddingBottom = styles.hasValue(0) ? styles.getDimensionPixelSize(0, 0) : null;
        showGenericError = styles.getBoolean(1, false);
        // The TypedArray must not be read after recycle.
        styles.recycle();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Views must be bound before the padding and footer steps below use mListView.
        ButterKnife.bind(this);
        if (footerPaddingBottom != null) {
            mListView.setPadding(mListView.getPaddingLeft(), mListView.getPaddingTop(), mListView.getPaddingRight(),
                    footerPaddingBottom);
        }
        // Setup the footer view
        footerView = LayoutInflater.from(getContext()).inflate(R.layout.progress_list_footer, mListView, false);
        // The footer is not selectable. It is added before setAdapter, which older platform
        // versions require.
        mListView.addFooterView(footerView, null, false);
        // Hidden until setLoading reports that a later page is loading.
        setFooterProgressVisible(false);

        adapter = new SearchResultsAdapter(getContext());
        // showPromotion takes the same flag that selects the generic error text.
        adapter.showPromotion = showGenericError;
        mListView.setAdapter(adapter);
        mListView.setOnScrollListener(scrollListener);
        setMainProgressVisible(false);
    }

    @Override
    public final void addResults(SearchQueryHolder searchQuery, SearchResult result, Set<Integer> favourites) {
        // The base class adds this page's hotels to numResults first, so getNumResults below
        // already includes them.
        super.addResults(searchQuery, result, favourites);
        // The page counters update even for an empty page.
        currentPage = result.page;
        totalPages = result.summary.pages;
        if (!result.hotels.isEmpty()) {
            adapter.searchQuery = searchQuery;
            adapter.selectedIds = favourites;

            for (SearchResult.HotelResult hotel : result.hotels) {
                adapter.add(hotel);
            }

            // No more pages, so the footer is removed. clear() adds it back for the next search.
            if (currentPage >= result.summary.pages) {
                // Last page, remove the loading footer.
                mListView.removeFooterView(footerView);
            }
            mListView.setVisibility(VISIBLE);
            mNoResultsViewGroup.setVisibility(GONE);

            // Check whether every added item has a distance, as location searches give.
            locationSearch = true;
            // locationSearch ends true only if every hotel of this page has a distance. The
            // loop stops at the first hotel without one, and earlier pages are not considered.
            for (SearchResult.HotelResult newHotels : result.hotels) {
                locationSearch = newHotels.address.distance != null;
                if (!locationSearch) {
                    break;
                }
            }
            // A first page jumps to the top of the list. Later pages keep the scroll position.
            if (currentPage == 1) {
                mListView.setSelectionAfterHeaderView();
            }
        } else {
            // Empty page: show either the generic error or no-results text chosen by whether the
            // filters are at their defaults.
            final int titleRes;
            final int bodyRes;

            if (showGenericError) {
                titleRes = R.string.generic_error_title;
                bodyRes = R.string.generic_error;
            } else {
                titleRes = R.string.search_results_list_no_results_title;
                // The body text tells the user whether active filters could explain the empty
                // result.
                if (searchQuery.filters.isDefault()) {
                    bodyRes = R.string.search_results_list_no_results_body_filters_off;
                } else {
                    bodyRes = R.string.search_results_list_no_results_body_filters_on;
                }
            }
            showNoResults(titleRes, bodyRes);
        }
    }

    /**
     * Replaces the list with the message. The list shows again only through addResults with
     * hotels.
     */
    public final void showNoResults(@StringRes int titleRes, @StringRes int bodyRes) {
        mNoResultsTitleTextView.setText(titleRes);
        mNoResultsBodyView.setText(bodyRes);
        mNoResultsViewGroup.setVisibility(VISIBLE);
        mListView.setVisibility(GONE);
    }

    /**
     * Sets whether the list is currently loading more items. Controls whether we can trigger further loads and update
     * progress.
     *
     * @param loading True if the list is currently loading more content.
     */
    public void setLoading(boolean loading) {
        // onScroll reads this flag, so no further page is requested while it is true.
        this.loading = loading;
        /* We need to identify whether a) this is an initial load and b) subsequent loads. If we're loading initial
           content then show spinner. If we're not loading then hide all spinners. If we're loading more, then show a
           footer shading, but no list shading. */
        if (this.loading) {
            // With no results yet this is a first page, so only the full-screen spinner shows.
            // Otherwise only the footer shows.
            if (getNumResults() <= 0) {
                // No results loading "first" page, show the spinner and not the tail view
                setFooterProgressVisible(false);
                setMainProgressVisible(true);
            } else {
                // Some results are loaded, lazy load all future pages at the bottom of the list
                setFooterProgressVisible(true);
                setMainProgressVisible(false);
            }
        } else {
            setMainProgressVisible(false);
            setFooterProgressVisible(false);
        }
    }

    /**
     * Update the visibility of the progress bar shown while the list loads initial content.
     *
     * @param visible Whether the progress bar should be visible.
     */
    protected void setMainProgressVisible(boolean visible) {
        // Hiding the spinner does not bring the list back. addResults or showNoResults decide what
        // shows next.
        mProgressView.setVisibility(visible ? VISIBLE : GONE);
        if (visible) {
            // Hide the list and no results view.
            mListView.setVisibility(GONE);
            mNoResultsViewGroup.setVisibility(GONE);
        }
    }

    /**
     * Update the visibility of the progress tail added to the end of the list while subsequent result sets are
     * loading.
     *
     * @param visible Whether the tail progress item should be visible.
     */
    protected void setFooterProgressVisible(boolean visible) {
        footerView.setVisibility(visible ? VISIBLE : GONE);
    }

    @Override
    public final void clear() {
        // The base class resets numResults.
        super.clear();
        currentPage = 0;
        totalPages = 0;
        adapter.clear();
        locationSearch = false;
        // Re-add the footer view if we don't have it.
        if (mListView.getFooterViewsCount() == 0) {
            // The footer may have been removed on a last page. The count check keeps it from being
            // added twice.
            mListView.addFooterView(footerView, null, false);
        }
    }

    @Override
    public void setOnResultsItemClickListener(final ResultsItemClickListener itemClickListener) {
        // Clicks come from the ListView rows. This override does not set the base
        // itemClickListener field.
        mListView.setOnItemClickListener(new ResultItemClickListener(this, itemClickListener));
    }


    /**
     * Only one listener is kept. A new one replaces the old, and null stops page requests.
     */
    public void setSearchResultsViewListener(LoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    private void setSearchResultsImagesLocked(boolean isLocked) {
        // Only attached children are visited. The footer and any other non-item rows are skipped
        // by the instanceof check.
        for (int i = mListView.getChildCount() - 1; i >= 0; i--) {
            if (mListView.getChildAt(i) instanceof SearchResultsItemView) {
                ((SearchResultsItemView) mListView.getChildAt(i)).setImageLocked(isLocked);
            }
        }
    }

}

package com.bridetia.app.reviews;

import android.widget.AbsListView;

/**
 * Requests additional review pages when the list is scrolled near its end.
 */
final class ReviewPagingScrollListener implements AbsListView.OnScrollListener {
    final ReviewDetailsActivity activity;
    private boolean loadTriggered;

    ReviewPagingScrollListener(ReviewDetailsActivity activity) {
        this.activity = activity;
        loadTriggered = false;
    }

    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Load the next page once the end of the list is close
        if (totalItemCount - visibleItemCount <= firstVisibleItem + 2) {
            // pageCount is 0 until the first page's header is read, which blocks this before then.
            if (!activity.loading && !loadTriggered && activity.currentPage + 1 <= activity.pageCount) {
                ReviewDetailsActivity.loadPage(activity, activity.currentPage + 1);
            }
            // Don't trigger another page load until the list has moved away from the end
            loadTriggered = true;
        } else if (firstVisibleItem < totalItemCount - visibleItemCount) {
            // Reset the trigger flag once the end of the list is no longer close
            loadTriggered = false;
        }
    }

    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState) {}
}

/*
 * Passes each load-more request from the results list to the home activity, which reruns its
 * current search query for the requested page.
 */
package com.bridetia.app.search;

final class ResultsLoadMoreListener implements SearchResultsListView.LoadMoreListener {
    final HomeActivity activity;

    ResultsLoadMoreListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void loadNextPage(int nextPage) {
        activity.runSearch(activity.searchQuery, nextPage);
    }
}

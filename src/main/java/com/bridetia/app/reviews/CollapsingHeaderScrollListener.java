package com.bridetia.app.reviews;

import android.widget.AbsListView;

/**
 * Internal OnScrollListener implementation which manages the state
 * and position of a collapsing header.
 */
final class CollapsingHeaderScrollListener implements AbsListView.OnScrollListener {
    /**
     * The view whose fields this listener reads and writes directly on every scroll event.
     */
    final CollapsingHeaderListView header;
    CollapsingHeaderScrollListener(CollapsingHeaderListView header) {
        this.header = header;
    }

    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState) {
        if (header.userScrollListener != null) {
            header.userScrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // With no children yet, nothing is measured and lastScrollTop stays as it was. The outside
        // listener is still called below.
        if (header.listView.getChildCount() > 0) {
            // Save the heights of all visible views, so we can calculate how far
            // down the list is scrolled
            for (int i = 0; i < visibleItemCount; i++) {
                // Keyed by adapter position, spacer included. Positions never seen read as 0 from
                // the SparseIntArray, so the computed top depends on earlier scrolling having
                // passed over them.
                header.itemHeights.put(i + firstVisibleItem, header.listView.getChildAt(i).getHeight());
            }

            // Get the top of the first list item in display space
            int top = header.listView.getChildAt(0).getTop();
            // Remove the combined height of the items before the first
            // item in the viewport
            for (int i = 0; i < firstVisibleItem; i++) {
                top -= header.itemHeights.get(i);
            }

            // Work out the total change in scroll position since the last update
            int dy = top - header.lastScrollTop;

            // Lowest header offset, at which only the collapsed scores stay visible
            int minScroll = -(header.headerView.getHeight() - header.collapsedScoresView.getHeight());

            if (dy < 0) {
                // We're scrolling down the list, so collapse the header
                if (top > minScroll) {
                    // We aren't completely collapsed yet, check for underflow
                    // and then move the header
                    dy = Math.max(dy, minScroll - header.headerOffset);
                    // After the clamp: offset -200, dy -30, minScroll -220 gives dy = max(-30,
                    // -20) = -20, and the offset ends at exactly -220.
                    header.headerView.offsetTopAndBottom(dy);
                    // Save the new offset
                    header.headerOffset += dy;
                } else {
                    // Header is fully collapsed
                    if (header.headerOffset != minScroll) {
                        // Snap to min scroll if needed
                        header.headerView.offsetTopAndBottom(minScroll - header.headerOffset);
                        header.headerOffset = minScroll;
                    }
                    // Switch to the collapsed scores
                    header.crossfadeScores(true, true);
                }
            } else if (dy > 0) {
                // We're scrolling up the list, so the header should start to reappear
                if (top > minScroll) {
                    // The header never moves below its laid-out position. Example: offset -50, dy
                    // 80 gives dy = 50.
                    dy = Math.min(dy, -header.headerOffset);
                    // Check for overflow
                    dy = Math.min(-minScroll - Math.abs(top), dy);
                    // Move the header
                    header.headerView.offsetTopAndBottom(dy);
                    // Save the new offset
                    header.headerOffset += dy;
                    // Switch to the expanded scores
                    header.crossfadeScores(false, true);
                }
            }
            // Updated on every measured pass so the next dy is relative to this event.
            header.lastScrollTop = top;
        }
        if (header.userScrollListener != null) {
            header.userScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }
}

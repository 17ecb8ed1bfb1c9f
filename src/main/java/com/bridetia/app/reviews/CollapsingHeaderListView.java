package com.bridetia.app.reviews;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.bridetia.R;

/**
 * Provides a view for a ListView with a header that scrolls offscreen
 * as the list is scrolled.
 * The header must have an ID of 'review_details_viewgroup_collapsing_header'
 * and the ListView an ID of 'review_details_listview'.
 */
public class CollapsingHeaderListView extends RelativeLayout {
    /**
     * The header is a sibling of the ListView in this layout. It does not scroll with the list; it
     * is moved by offsetTopAndBottom, and the distance is kept in headerOffset.
     */
    View headerView;
    ListView listView;

    View collapsedScoresView;
    private View expandedScoresView;

    // Keep track of how much the header has been scrolled off-screen
    int headerOffset;
    // Keep track of the last reported scroll position
    int lastScrollTop;
    // Keep track of the height of items so we can calculate scroll offset
    final SparseIntArray itemHeights = new SparseIntArray();

    /**
     * Tracks which scores view is showing. crossfadeScores acts only when the requested state
     * differs, so calling it on every scroll event does nothing while the state is unchanged.
     */
    private boolean scoresCollapsed;
    /**
     * Gets every scroll event after the internal listener has handled it. Null means no outside
     * listener.
     */
    AbsListView.OnScrollListener userScrollListener;
    private final AbsListView.OnScrollListener scrollListener =
            new CollapsingHeaderScrollListener(this);

    public CollapsingHeaderListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        headerView = findViewById(R.id.review_details_viewgroup_collapsing_header);
        // A (0, 0) spec is UNSPECIFIED with size 0, so this gives the header's natural height
        // before any layout pass. The header's height therefore must not depend on the size of its
        // parent.
        headerView.measure(0, 0);

        expandedScoresView = findViewById(R.id.review_details_viewgroup_scores_expanded);
        collapsedScoresView = findViewById(R.id.review_details_viewgroup_scores_collapsed);

        listView = (ListView) findViewById(R.id.review_details_listview);

        // Spacer with the header's height, so the list items start below the header
        View spacer = new View(getContext());
        spacer.setLayoutParams(new ListView.LayoutParams(0, headerView.getMeasuredHeight()));
        // The spacer takes list position 0, so itemHeights and firstVisibleItem both count it. It
        // is added during inflation, before the activity sets an adapter; older ListView versions
        // reject header views added after setAdapter.
        listView.addHeaderView(spacer);
        // Outside callers register through setOnScrollListener on this view. That only stores a
        // forwarded listener and never replaces this internal one.
        listView.setOnScrollListener(scrollListener);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Maintain the saved header offset through a layout pass
        headerView.offsetTopAndBottom(headerOffset);
    }

    /**
     * Ignores repeated requests for the current state. Each fade lasts 125 ms, and the fade-in is
     * delayed 125 ms, so the two views never overlap: 250 ms in total. The API check below covers
     * the Honeycomb-only animate() and setAlpha calls.
     */
    @SuppressLint("NewApi")
    final void crossfadeScores(boolean collapse, boolean animated) {
        // Don't attempt to animate if we're on Pre-Honeycomb devices
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            animated = false;
        }

        if (collapse && !scoresCollapsed) {
            scoresCollapsed = true;
            if (animated) {
                // Fade out the expanded score view
                expandedScoresView.animate().alpha(0).setDuration(125).setStartDelay(0).start();

                collapsedScoresView.setVisibility(View.VISIBLE);
                // Made visible at alpha 0 in the same pass, so nothing appears before the delayed
                // fade-in starts.
                collapsedScoresView.setAlpha(0);
                // Fade in the collapsed score view
                collapsedScoresView.animate().alpha(1).setDuration(125).setStartDelay(125).start();
            } else {
                expandedScoresView.setVisibility(View.INVISIBLE);
                collapsedScoresView.setVisibility(View.VISIBLE);
            }
        } else if (!collapse && scoresCollapsed) {
            scoresCollapsed = false;
            if (animated) {
                // Fade out the collapsed score view
                collapsedScoresView.animate().alpha(0).setDuration(125).setStartDelay(0).start();

                expandedScoresView.setAlpha(0);
                // Fade in the expanded score view
                expandedScoresView.animate().alpha(1).setDuration(125).setStartDelay(125).start();
            } else {
                expandedScoresView.setVisibility(View.VISIBLE);
                collapsedScoresView.setVisibility(View.INVISIBLE);
            }
        }
    }

    public void setAdapter(ListAdapter adapter) {
        listView.setAdapter(adapter);
    }

    /**
     * Holds only one outside listener at a time; passing null removes it.
     */
    public void setOnScrollListener(AbsListView.OnScrollListener scrollListener) {
        userScrollListener = scrollListener;
    }
}

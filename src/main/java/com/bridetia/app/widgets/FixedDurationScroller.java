/*
 * Scroller for a LoopingViewPager that runs every scroll with the duration fixed at construction.
 */
package com.bridetia.app.widgets;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

final class FixedDurationScroller extends Scroller {

    final LoopingViewPager pager;

    final int duration;

    FixedDurationScroller(LoopingViewPager pager, Context context,
                          Interpolator interpolator, int duration) {
        super(context, interpolator);

        this.pager = pager;
        this.duration = duration;
    }

    @Override
    public final void startScroll(int startX, int startY, int dx, int dy, int duration) {
        // The caller's duration argument is discarded for this.duration, so a request for 250 ms
        // still runs for the configured time.
        super.startScroll(startX, startY, dx, dy, this.duration);
    }
}

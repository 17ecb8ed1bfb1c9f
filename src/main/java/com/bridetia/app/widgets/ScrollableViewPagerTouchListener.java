/*
 * Decides during each drag whether a ScrollableViewPager or its parent should own touch events, by
 * comparing horizontal and vertical travel from the down point with a slop distance; it never
 * consumes an event itself.
 */
package com.bridetia.app.widgets;

import android.view.MotionEvent;
import android.view.View;

final class ScrollableViewPagerTouchListener implements View.OnTouchListener {

    final ScrollableViewPager pager;

    final int touchSlop;

    ScrollableViewPagerTouchListener(ScrollableViewPager pager, int touchSlop) {
        this.pager = pager;
        this.touchSlop = touchSlop;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
            // The down position is stored on the pager in its touchSlop and swipeThreshold fields,
            // as raw x and raw y, and later move events measure against them; this listener's own
            // touchSlop is the distance limit.
            case MotionEvent.ACTION_DOWN: {
                ((ScrollableViewPager) pager).touchSlop = (int) motionEvent.getRawX();
                ((ScrollableViewPager) pager).swipeThreshold = (int) motionEvent.getRawY();
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                int currentX = Math.abs((int)motionEvent.getRawX() - ((ScrollableViewPager) pager).touchSlop);
                int currentY = Math.abs((int)motionEvent.getRawY() - ((ScrollableViewPager) pager).swipeThreshold);
                // A mostly vertical drag past the slop calls disallow-intercept true on the pager
                // and false on its parent, and a mostly horizontal drag does the reverse. With
                // slop 8, moving 3 right and 20 down takes the vertical branch, and equal travel
                // changes nothing.
                if (currentY > currentX) {
                    if (currentY > touchSlop) {
                        pager.requestDisallowInterceptTouchEvent(true);
                        pager.getParent().requestDisallowInterceptTouchEvent(false);
                    }
                } else if (currentX > currentY) {
                    if (currentX > touchSlop) {
                        pager.requestDisallowInterceptTouchEvent(false);
                        pager.getParent().requestDisallowInterceptTouchEvent(true);
                    }
                }
                break;
            }
            case MotionEvent.ACTION_UP: {
                // release all touch events
                pager.requestDisallowInterceptTouchEvent(false);
                pager.getParent().requestDisallowInterceptTouchEvent(false);
                break;
            }
        }
        // always return false for the view pager.
        return false;
    }
}

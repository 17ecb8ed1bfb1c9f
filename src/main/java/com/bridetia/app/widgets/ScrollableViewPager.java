/*
 * A ViewPager that hands its touch events to a separate listener configured with a swipe distance.
 */
package com.bridetia.app.widgets;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;

public class ScrollableViewPager extends ViewPager {

    int touchSlop;
    int swipeThreshold;

    public ScrollableViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Touch distance, in pixels, handed to the touch listener
        int swipeDistance = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, 20, getResources().getDisplayMetrics());

        setOnTouchListener(new ScrollableViewPagerTouchListener(this, swipeDistance));
    }
}

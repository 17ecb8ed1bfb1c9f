/*
 * Extends ScrollView so that each change of scroll position calls one registered listener, which
 * receives no arguments.
 */
package com.bridetia.app.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * A ScrollView that tells a listener each time its content scrolls.
 */
public class ObservableScrollView extends ScrollView {

    public interface ScrollListener {
        void onScrolled();
    }

    private ScrollListener scrollListener;

    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Replaces any earlier listener; null stops the callbacks.
     */
    public void setOnScrollListener(ScrollListener listener) {
        scrollListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // onScrolled passes no offsets, so a listener that needs them must read them from the
        // view.
        if (scrollListener != null) {
            scrollListener.onScrolled();
        }
    }
}

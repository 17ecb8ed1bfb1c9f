/*
 * A LoopingViewPager that advances one page every four seconds while auto paging is on, and pauses
 * while the user touches it. A single Runnable re-posts itself through the Handler after each
 * step, and setAutoPaging starts or cancels that chain.
 */
package com.bridetia.app.widgets;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class AutoLoopingViewPager extends LoopingViewPager {
    private final Handler handler = new Handler();
    private final Runnable pagingTask = new Runnable() {
        @Override
        public void run() {
            if (getAdapter() != null) {
                setCurrentItem(getCurrentItem() + 1, true);
            }

            hasLoopablePages();
        }
    };
    private boolean autoPaging;
    private boolean resumeAutoPaging;

    public AutoLoopingViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAutoPaging(boolean autoPaging) {
        // Acting only on a change keeps a repeated setAutoPaging(true) from posting a second,
        // parallel chain of page changes.
        if (autoPaging != this.autoPaging) {
            this.autoPaging = autoPaging;
            if (autoPaging) {
                hasLoopablePages();
            } else {
                handler.removeCallbacks(pagingTask);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Example: a touch while paging is on saves true and stops paging; on release,
                // paging restarts and the next step runs 4000 ms later. A touch while paging is
                // off saves false, so the release changes nothing.
                resumeAutoPaging = autoPaging;
                setAutoPaging(false);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_OUTSIDE:
                setAutoPaging(resumeAutoPaging);
                resumeAutoPaging = false;
                break;
        }

        return super.onTouchEvent(ev);
    }

    // Schedules the next automatic page change.
    private void hasLoopablePages() {
        handler.postDelayed(pagingTask, 4000L);
    }
}

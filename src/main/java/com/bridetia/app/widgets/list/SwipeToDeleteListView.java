package com.bridetia.app.widgets.list;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListView;

/**
 * A ListView whose rows can be dragged sideways. A row dragged further than a third of the list's
 * width slides out and is handed to the SwipeDeleteAdapter's swipe handler; a shorter drag slides
 * it back.
 */
public class SwipeToDeleteListView extends ListView {

    private static final int ANIMATION_DURATION = 200;

    /** Set by the SwipeDeleteAdapter serving this list. */
    SwipeDeleteAdapter<?>.SwipeHandler swipeHandler;

    private final int touchSlop;
    private float downX;
    private float downY;
    private int downPosition = INVALID_POSITION;
    private View swipedView;
    private boolean swiping;

    public SwipeToDeleteListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return handleSwipe(ev) || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return handleSwipe(ev) || super.onTouchEvent(ev);
    }

    /**
     * Returns true while a row is being swiped, so the list neither scrolls nor clicks.
     */
    private boolean handleSwipe(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                swiping = false;
                downPosition = pointToPosition((int) downX, (int) downY);
                swipedView = downPosition != INVALID_POSITION && swipeHandler != null
                        && swipeHandler.canSwipe(downPosition)
                        ? getChildAt(downPosition - getFirstVisiblePosition()) : null;
                return false;
            case MotionEvent.ACTION_MOVE:
                if (swipedView == null) {
                    return false;
                }
                float dx = ev.getX() - downX;
                if (!swiping && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(ev.getY() - downY)) {
                    swiping = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                    // The list drops the press, scroll or click it had started for this gesture.
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.onTouchEvent(cancel);
                    cancel.recycle();
                }
                if (swiping) {
                    swipedView.setTranslationX(dx);
                    swipedView.setAlpha(1f - Math.min(1f, Math.abs(dx) / getWidth()));
                }
                return swiping;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!swiping) {
                    swipedView = null;
                    return false;
                }
                float distance = ev.getX() - downX;
                boolean delete = ev.getActionMasked() == MotionEvent.ACTION_UP
                        && Math.abs(distance) > getWidth() / 3;
                finishSwipe(swipedView, downPosition, delete, distance);
                swiping = false;
                swipedView = null;
                return true;
            default:
                return swiping;
        }
    }

    private void finishSwipe(final View view, final int position, final boolean delete, float distance) {
        if (!delete) {
            view.animate().translationX(0).alpha(1f).setDuration(ANIMATION_DURATION);
            return;
        }
        view.animate().translationX(Math.signum(distance) * getWidth()).alpha(0f)
                .setDuration(ANIMATION_DURATION).withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        // The row view is recycled, so it is put back before the list rebinds.
                        view.setTranslationX(0);
                        view.setAlpha(1f);
                        swipeHandler.onSwiped(position);
                    }
                });
    }
}

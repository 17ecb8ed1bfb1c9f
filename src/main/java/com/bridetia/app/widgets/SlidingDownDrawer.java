package com.bridetia.app.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.widget.LinearLayout;

/**
 * A drawer that slides down from the top of the screen. Its first child is the content, hidden
 * while the drawer is closed; its second child is the handle, always shown below the content.
 * Tapping the handle toggles the drawer; while it is open, the area below the handle is dimmed
 * and a tap there closes it.
 */
public class SlidingDownDrawer extends LinearLayout {

    private static final int ANIMATION_DURATION = 250;

    public boolean opened;
    public boolean opening;
    public OnDrawerMoveListener onDrawerMoveListener;
    private OnDrawerOpenListener onDrawerOpenListener;
    private OnDrawerCloseListener onDrawerCloseListener;
    private OnDrawerAnimationListener onDrawerAnimationListener;

    private View content;
    private View handle;
    private View noSlidingView;
    private final Paint dimPaint = new Paint();
    private boolean handleTouched;

    public SlidingDownDrawer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        dimPaint.setColor(0);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        content = getChildAt(0);
        handle = getChildAt(1);
        content.setVisibility(GONE);
    }

    public interface OnDrawerOpenListener {
        void onDrawerOpened();
    }

    public interface OnDrawerCloseListener {
        void onDrawerClosed();
    }

    public interface OnDrawerMoveListener {
        void onDrawerMoved();
    }

    public interface OnDrawerAnimationListener {
        void onDrawerAnimationEnd();
    }

    public void setOnDrawerOpenListener(OnDrawerOpenListener listener) {
        onDrawerOpenListener = listener;
    }

    public void setOnDrawerCloseListener(OnDrawerCloseListener listener) {
        onDrawerCloseListener = listener;
    }

    public void setOnDrawerScrollListener(OnDrawerMoveListener listener) {
        onDrawerMoveListener = listener;
    }

    public void setOnDrawerAnimationListener(OnDrawerAnimationListener listener) {
        onDrawerAnimationListener = listener;
    }

    /**
     * Colour laid over the screen below the handle while the drawer is open.
     */
    public void setDimColor(int color) {
        dimPaint.setColor(color);
        invalidate();
    }

    /**
     * A view inside the handle whose touches are its own: they neither open nor close the drawer.
     */
    public void setNoSlidingViewInHandle(View view) {
        noSlidingView = view;
    }

    /**
     * Shows the content so that it can be measured and slid in.
     */
    public void prepareContent() {
        content.setVisibility(VISIBLE);
        content.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
    }

    /**
     * Where the handle's top is drawn now, relative to this view.
     */
    public int getVisibleViewTop() {
        return handle.getTop() + (int) handle.getTranslationY();
    }

    /**
     * Slides the prepared content down until the handle, now at fromTop, sits below it.
     */
    public void animateOpen(int fromTop) {
        final int offset = fromTop - content.getMeasuredHeight();
        content.setTranslationY(offset);
        handle.setTranslationY(offset);
        content.animate().translationY(0).setDuration(ANIMATION_DURATION);
        handle.animate().translationY(0).setDuration(ANIMATION_DURATION).withEndAction(new Runnable() {
            @Override
            public void run() {
                opening = false;
                opened = true;
                invalidate();
                if (onDrawerOpenListener != null) {
                    onDrawerOpenListener.onDrawerOpened();
                }
                notifyAnimationEnd();
            }
        });
        invalidate();
    }

    /**
     * Slides the content back up and hides it.
     */
    public void close() {
        final int offset = -content.getHeight();
        content.animate().translationY(offset).setDuration(ANIMATION_DURATION);
        handle.animate().translationY(offset).setDuration(ANIMATION_DURATION).withEndAction(new Runnable() {
            @Override
            public void run() {
                content.setVisibility(GONE);
                content.setTranslationY(0);
                handle.setTranslationY(0);
                opened = false;
                opening = false;
                invalidate();
                if (onDrawerCloseListener != null) {
                    onDrawerCloseListener.onDrawerClosed();
                }
                if (onDrawerMoveListener != null) {
                    onDrawerMoveListener.onDrawerMoved();
                }
                notifyAnimationEnd();
            }
        });
        sendAccessibilityEvent(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED);
    }

    /**
     * Brings the closed drawer into view from above (direction 1) or from below (-1).
     */
    public void animateReveal(int direction) {
        setTranslationY(-direction * Math.max(handle.getHeight(), 1));
        animate().translationY(0).setDuration(ANIMATION_DURATION).withEndAction(new Runnable() {
            @Override
            public void run() {
                notifyAnimationEnd();
            }
        });
    }

    private void notifyAnimationEnd() {
        if (onDrawerAnimationListener != null) {
            onDrawerAnimationListener.onDrawerAnimationEnd();
        }
    }

    private void toggle() {
        if (opened) {
            close();
        } else if (!opening) {
            opening = true;
            prepareContent();
            animateOpen(getVisibleViewTop());
            sendAccessibilityEvent(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED);
            if (onDrawerMoveListener != null) {
                onDrawerMoveListener.onDrawerMoved();
            }
        }
    }

    private boolean isInside(View view, MotionEvent event) {
        if (view == null || view.getVisibility() != VISIBLE) {
            return false;
        }
        Rect bounds = new Rect();
        view.getDrawingRect(bounds);
        offsetDescendantRectToMyCoords(view, bounds);
        return bounds.contains((int) event.getX(), (int) event.getY());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int handleBottom = handle.getBottom() + (int) handle.getTranslationY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                handleTouched = isInside(handle, event) && !isInside(noSlidingView, event);
                // Below the handle the drawer only takes touches while it is open, to close it.
                return handleTouched || (opened && event.getY() > handleBottom);
            case MotionEvent.ACTION_UP:
                if (handleTouched || (opened && event.getY() > handleBottom)) {
                    toggle();
                }
                handleTouched = false;
                return true;
            default:
                return handleTouched || opened;
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (opened || opening) {
            int handleBottom = handle.getBottom() + (int) handle.getTranslationY();
            canvas.drawRect(0, handleBottom, getWidth(), getHeight(), dimPaint);
        }
    }
}

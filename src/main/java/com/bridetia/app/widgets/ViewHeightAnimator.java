/*
 * Animates a view's layout height from its current height to a target or to zero;
 * ViewHeightUpdateListener applies each value, and ViewHeightAnimatorListener shows the view when
 * opening and hides it after an uncancelled close.
 */
package com.bridetia.app.widgets;

import android.animation.ValueAnimator;
import android.view.View;

public final class ViewHeightAnimator extends ValueAnimator {

    final View view;

    private final int targetHeight;

    boolean open;

    boolean cancelled;

    public ViewHeightAnimator(View view, int targetHeight) {
        this.view = view;
        this.targetHeight = targetHeight;

        addUpdateListener(new ViewHeightUpdateListener(this));
        addListener(new ViewHeightAnimatorListener(this));
    }

    public final void open() {
        // Starting from the current height lets a reversal continue smoothly: if a close had
        // reached 80 of a 200 target, opening runs from 80 to 200.
        setIntValues(view.getHeight(), targetHeight);
        open = true;
        // Rewinding to time zero makes each call run the whole animation from the new start value.
        setCurrentPlayTime(0);
        super.start();
    }

    public final void close() {
        setIntValues(view.getHeight(), 0);
        open = false;
        // Only close resets cancelled, because the flag is read only when a close ends.
        cancelled = false;
        setCurrentPlayTime(0);
        super.start();
    }

    /**
     * Disables this method, use {@link #open()} or {@link #close()} instead.
     */
    @Override
    public final void start() {
        throw new UnsupportedOperationException("Use open or close instead!");
    }
}

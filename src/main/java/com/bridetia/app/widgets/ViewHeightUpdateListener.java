/*
 * Applies each animated height from a ViewHeightAnimator to its view's layout params, which drives
 * the visible resize.
 */
package com.bridetia.app.widgets;

import android.animation.ValueAnimator;
import android.view.ViewGroup;

final class ViewHeightUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    final ViewHeightAnimator animator;

    ViewHeightUpdateListener(ViewHeightAnimator animator) {
        this.animator = animator;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        // The animator is given int values, so the animated value is an Integer.
        int height = ((Integer) valueAnimator.getAnimatedValue()).intValue();

        ViewGroup.LayoutParams layoutParams = animator.view.getLayoutParams();
        layoutParams.height = height;
        // Setting the params back is what requests a new layout; changing the height field alone
        // would not resize the view.
        animator.view.setLayoutParams(layoutParams);
    }
}

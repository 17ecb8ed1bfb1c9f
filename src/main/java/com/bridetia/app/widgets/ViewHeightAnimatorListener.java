/*
 * Switches the view's visibility around the height animation: visible as soon as an opening run
 * starts, gone once a closing run ends without being cancelled.
 */
package com.bridetia.app.widgets;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

final class ViewHeightAnimatorListener extends AnimatorListenerAdapter {

    final ViewHeightAnimator animator;

    ViewHeightAnimatorListener(ViewHeightAnimator animator) {
        this.animator = animator;
    }

    @Override
    public final void onAnimationStart(Animator valueAnimator) {
        if (animator.open) {
            animator.view.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void onAnimationCancel(Animator valueAnimator) {
        // The end callback still fires after a cancel, so this flag keeps an interrupted close
        // from hiding the view.
        animator.cancelled = true;
    }

    @Override
    public final void onAnimationEnd(Animator valueAnimator) {
        if (!animator.cancelled && !animator.open) {
            animator.view.setVisibility(View.GONE);
        }
    }
}

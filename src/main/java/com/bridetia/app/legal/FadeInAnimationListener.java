package com.bridetia.app.legal;

import android.view.animation.Animation;

/**
 * Ends the loading state once the web view has faded in, so touches reach the screen again.
 */
final class FadeInAnimationListener
implements Animation.AnimationListener {

    final TermsAndConditionsActivity activity;

    FadeInAnimationListener(TermsAndConditionsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        activity.loading = false;
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }
}

/*
 * Each animation frame's value becomes the height of the login view's contents view, applied by
 * handing the changed layout params back to that view.
 */
package com.bridetia.app.accounts.login;

import android.animation.ValueAnimator;
import android.view.ViewGroup;

final class LoginHeightUpdater implements ValueAnimator.AnimatorUpdateListener
{
	final LoginView loginView;


    LoginHeightUpdater(LoginView loginView)
    {
        this.loginView = loginView;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animator)
    {
        // Requires an int-valued animator such as one from ValueAnimator.ofInt; other value types
        // fail this cast.
        final int value = (Integer) animator.getAnimatedValue();
        final ViewGroup.LayoutParams params = loginView.contentsView.getLayoutParams();
        params.height = value;
        loginView.contentsView.setLayoutParams(params);
    }
}

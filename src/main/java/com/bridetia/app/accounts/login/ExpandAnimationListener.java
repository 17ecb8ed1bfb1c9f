/*
 * Completes a collapse started by LoginViewTouchListener. Once the height animation reaches zero,
 * it hides the contents view and clears LoginView.expandAnimator, which re-enables the toggle. The
 * other callbacks do nothing.
 */
package com.bridetia.app.accounts.login;

import android.animation.Animator;
import android.view.View;

final class ExpandAnimationListener implements Animator.AnimatorListener {
  final LoginView loginView;

  ExpandAnimationListener(LoginView loginView) {
    this.loginView = loginView;
  }

  @Override
  public final void onAnimationStart(Animator animation) {}

  @Override
  public final void onAnimationEnd(Animator animation) {
    loginView.contentsView.setVisibility(View.GONE);
    loginView.expandAnimator = null;
  }

  @Override
  public final void onAnimationCancel(Animator animation) {}

  @Override
  public final void onAnimationRepeat(Animator animation) {}
}

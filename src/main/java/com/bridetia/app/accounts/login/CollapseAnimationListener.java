/*
 * Clears LoginView.expandAnimator when the height animation that LoginViewTouchListener starts on
 * expanding ends, so the toggle accepts touches again. The other callbacks do nothing.
 */
package com.bridetia.app.accounts.login;

import android.animation.Animator;

final class CollapseAnimationListener implements Animator.AnimatorListener {
  final LoginView loginView;

  CollapseAnimationListener(LoginView loginView) {
    this.loginView = loginView;
  }

  @Override
  public final void onAnimationStart(Animator animation) {}

  @Override
  public final void onAnimationEnd(Animator animation) {
    loginView.expandAnimator = null;
  }

  @Override
  public final void onAnimationCancel(Animator animation) {}

  @Override
  public final void onAnimationRepeat(Animator animation) {}
}

/*
 * Drives the expand and collapse toggle of a collapsible LoginView from raw touches. Touches are
 * ignored while expandAnimator is set. A press highlights the icon, and a release collapses
 * visible contents or expands hidden ones, animating the height from API 11 and switching
 * visibility at once below it. It returns false so the button still receives the touch.
 */
package com.bridetia.app.accounts.login;

import android.os.Build;
import android.view.MotionEvent;
import android.view.View;

import com.bridetia.R;

final class LoginViewTouchListener implements View.OnTouchListener {
  final LoginView loginView;

  LoginViewTouchListener(LoginView loginView) {
    this.loginView = loginView;
  }

  @Override
  public final boolean onTouch(View v, MotionEvent event) {
    if (loginView.expandAnimator == null) {
      switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
          loginView.expandCollapseIcon.setImageResource(R.drawable.toggle_section_active);
          break;
        case MotionEvent.ACTION_UP:
          // On collapse the contents stay visible while the height shrinks.
          // ExpandAnimationListener hides them once the animation ends.
          if (loginView.contentsView.getVisibility() == View.VISIBLE) {
            // Collapse the view
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
              loginView.expandAnimator = loginView.createHeightAnimator(loginView.contentsView.getHeight(), 0);
              loginView.expandAnimator.addListener(new ExpandAnimationListener(loginView));
              loginView.expandAnimator.start();
            } else {
              loginView.contentsView.setVisibility(View.GONE);
            }
            loginView.updateToggleIcon(180.0f, R.drawable.toggle_section_inactive);
          } else {
            // Expand the view
            if (loginView.expandedListener != null) {
              loginView.expandedListener.onExpanded();
            }
            loginView.contentsView.setVisibility(View.VISIBLE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
              // Get required height, then animate
              int wMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
              int hMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
              loginView.contentsView.measure(wMeasureSpec, hMeasureSpec);
              loginView.expandAnimator = loginView.createHeightAnimator(0, loginView.contentsView.getMeasuredHeight());
              loginView.expandAnimator.addListener(new CollapseAnimationListener(loginView));
              loginView.expandAnimator.start();
            }
            loginView.updateToggleIcon(-180.0f, R.drawable.login_collapse_button_default);
          }
          break;
      }
    }
    return false;
  }
}

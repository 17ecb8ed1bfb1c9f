/*
 * One-shot drawer animation listener: when the animation ends it makes the given view visible,
 * then removes itself from the bar's drawer so later animations do not repeat this.
 */
package com.bridetia.app.booking;

import android.view.View;

import com.bridetia.app.widgets.SlidingDownDrawer;

final class DrawerAnimationEndListener implements SlidingDownDrawer.OnDrawerAnimationListener {
  final BookingSummaryBar bar;
  final View view;

  DrawerAnimationEndListener(BookingSummaryBar bar, View view) {
    this.bar = bar;
    this.view = view;
  }

  @Override public void onDrawerAnimationEnd() {
    view.setVisibility(View.VISIBLE);
    // This method will be called just once
    bar.drawer.setOnDrawerAnimationListener(null);
  }
}

/*
 * Tap handler on the summary bar handle that closes an open drawer, or else opens it by working
 * the drawer's fields and methods directly.
 */
package com.bridetia.app.booking;

import android.view.View;
import android.view.accessibility.AccessibilityEvent;

import com.bridetia.app.widgets.SlidingDownDrawer;

final class SummaryBarHandleClickListener implements View.OnClickListener {
  final BookingSummaryBar bar;

  SummaryBarHandleClickListener(BookingSummaryBar bar) {
    this.bar = bar;
  }

  /**
   * Toggles drawer expansion
   */
  @Override public void onClick(View v) {
    if (bar.drawer.opened) {
      bar.drawer.close();
    }
    else {
      // The opening flag and prepareContent come before the animation, which starts from the
      // drawer's current visible top.
      bar.drawer.opening = true;
      bar.drawer.prepareContent();
      // The move listener is read before the animation starts and, if one is set, is told about
      // the move once afterward.
      SlidingDownDrawer.OnDrawerMoveListener onDrawerMoveListener = bar.drawer.onDrawerMoveListener;
      bar.drawer.animateOpen(bar.drawer.getVisibleViewTop());
      // Tells accessibility services that the window state changed.
      bar.drawer.sendAccessibilityEvent(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED);
      if (onDrawerMoveListener != null) {
        onDrawerMoveListener.onDrawerMoved();
      }    }
  }
}

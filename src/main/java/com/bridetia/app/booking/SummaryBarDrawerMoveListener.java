/*
 * Keeps the summary bar handle in step with the drawer as it moves, by passing the opposite of the
 * drawer's opened flag to setHandleOpen.
 */
package com.bridetia.app.booking;

import com.bridetia.app.widgets.SlidingDownDrawer;

final class SummaryBarDrawerMoveListener implements SlidingDownDrawer.OnDrawerMoveListener {
  final BookingSummaryBar bar;

  SummaryBarDrawerMoveListener(BookingSummaryBar bar) {
    this.bar = bar;
  }

  @Override public void onDrawerMoved() {
    bar.setHandleOpen(!bar.drawer.opened);
  }
}

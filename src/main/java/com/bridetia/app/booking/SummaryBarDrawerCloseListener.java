/*
 * Drawer close listener for the booking summary bar. It logs a collapsed analytics event, hides
 * the price explanation group when the bar uses one, and calls setHandleOpen(true).
 */
package com.bridetia.app.booking;

import android.view.View;

import com.bridetia.app.widgets.SlidingDownDrawer;

final class SummaryBarDrawerCloseListener implements SlidingDownDrawer.OnDrawerCloseListener {
  final BookingSummaryBar bar;

  SummaryBarDrawerCloseListener(BookingSummaryBar bar) {
    this.bar = bar;
  }

  @Override public void onDrawerClosed() {
    bar.tracker.trackEventWithLabel("booking_summary_bar",
        "collapsed",
        bar.tracker.getScreenName());
    if (bar.showPriceExplanation()) {
      bar.priceExplanationGroup.setVisibility(View.GONE);
    }
    bar.setHandleOpen(true);
  }
}

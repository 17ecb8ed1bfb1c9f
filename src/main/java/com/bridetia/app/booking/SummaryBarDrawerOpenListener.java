/*
 * Drawer open listener for the summary bar, the mirror of the close listener. It logs an expanded
 * event, hides the soft keyboard, shows the price explanation group when the bar uses one, and
 * calls setHandleOpen(false).
 */
package com.bridetia.app.booking;

import android.app.Activity;
import android.view.View;

import com.bridetia.app.widgets.SlidingDownDrawer;
import com.bridetia.util.KeyboardUtils;

final class SummaryBarDrawerOpenListener implements SlidingDownDrawer.OnDrawerOpenListener {
  final BookingSummaryBar bar;

  SummaryBarDrawerOpenListener(BookingSummaryBar bar) {
    this.bar = bar;
  }

  @Override public void onDrawerOpened() {
    bar.tracker.trackEventWithLabel("booking_summary_bar",
        "expanded",
        bar.tracker.getScreenName());
    // The cast requires bar.context to be an Activity; otherwise it throws a ClassCastException.
    KeyboardUtils.hideSoftKeyboard((Activity) bar.context, bar.drawer);
    if (bar.showPriceExplanation()) {
      bar.priceExplanationGroup.setVisibility(View.VISIBLE);
    }
    bar.setHandleOpen(false);
  }
}

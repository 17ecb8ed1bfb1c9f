package com.bridetia.app.booking;

import android.view.View;

import com.bridetia.R;

/**
 * This is to reveal the summary bar with a nice animation.
 */
final class SummaryBarRevealTask implements Runnable {
  final BookingSummaryBarActivity activity;

  SummaryBarRevealTask(BookingSummaryBarActivity activity) {
    this.activity = activity;
  }

  /**
   * The summary bar is read when the task runs, not when it is built.
   */
  @Override public void run() {
    BookingSummaryBar summaryBar = activity.summaryBar;
    // Hide total price divider before the animation is started; it won't be displayed until
    // the animation ends
    View priceDivider = summaryBar.findViewById(R.id.booking_summary_bar_imageview_divider_total_price);
    priceDivider.setVisibility(View.INVISIBLE);
    // Subscribe for the animation end
    DrawerAnimationEndListener listener = new DrawerAnimationEndListener(summaryBar, priceDivider);
    // The listener is registered before the reveal starts so its end callback cannot be missed.
    summaryBar.drawer.setOnDrawerAnimationListener(listener);
    // Show the bar with animation
    summaryBar.drawer.animateReveal(1);
  }
}

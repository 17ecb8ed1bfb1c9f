/*
 * Result callback for an email subscription request that only writes to the Timber log: a debug
 * line on success, or an error line with the throwable on failure. Each line is tagged opt in or
 * opt out, from the flag given at construction.
 */
package com.bridetia.app.booking;

import com.bridetia.data.net.ResultCallback;

final class IntileryEmailSubscribeCallback implements ResultCallback {
  final BookingConfirmationActivity activity;
  final boolean subscribeOptIn;

  IntileryEmailSubscribeCallback(BookingConfirmationActivity activity, boolean optIn) {
    this.activity = activity;
    subscribeOptIn = optIn;
  }

  @Override public void onSuccess(Object result, boolean onUi) {
    timber.log.Timber.d("Intilery Email Subscribe Data Successfully sent: %s", subscribeOptIn ? "Opt in" : "Opt out");
  }

  @Override public void onError(Throwable t) {
    timber.log.Timber.e(t, "Failed to send Intilery Email Subscribe Data: %s", subscribeOptIn ? "Opt in" : "Opt out");
  }
}

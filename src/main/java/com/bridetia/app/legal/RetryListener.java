/*
 * On retry, hides the error view, restarts loading in the owning activity, and then logs a retry
 * event whose category depends on whether the screen is in view or acceptance mode. It reads the
 * activity's package-private errorView, mode and tracker fields directly.
 */
package com.bridetia.app.legal;

import android.view.View;

import com.bridetia.app.widgets.NetworkErrorView;

final class RetryListener
implements NetworkErrorView.RetryListener {

    final TermsAndConditionsActivity activity;

    RetryListener(TermsAndConditionsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onRetry() {
        activity.errorView.setVisibility(View.GONE);
        activity.loadContent();

        switch (activity.mode) {

            case VIEW:
                activity.tracker.trackEvent("T&C General", "T&C_error_retry");
                break;

            case ACCEPTANCE:
                activity.tracker.trackEvent("T&C Lenovo", "T&C_error_retry");
                break;
        }
    }
}

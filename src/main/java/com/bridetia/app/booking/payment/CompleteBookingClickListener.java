/*
 * Forwards clicks on its view to the activity's onCompleteBookingClicked, through ButterKnife's
 * debouncing base class, which ignores a click that follows another too closely.
 */
package com.bridetia.app.booking.payment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class CompleteBookingClickListener extends DebouncingOnClickListener {
    final CardDetailsActivity_ViewBinder.ViewUnbinder<?> binder;

    final CardDetailsActivity activity;

    /* package */  CompleteBookingClickListener(CardDetailsActivity_ViewBinder.ViewUnbinder<?> binder,
                                               CardDetailsActivity activity) {
        this.binder = binder;
        this.activity = activity;
    }

    @Override
    public final void doClick(View v) {
        activity.onCompleteBookingClicked();
    }
}

/*
 * Forwards clicks on its view to the activity's onAddressPickerClicked, through ButterKnife's
 * debouncing base class, which ignores a click that follows another too closely.
 */
package com.bridetia.app.booking.payment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class AddressPickerClickListener extends DebouncingOnClickListener {
    final CardDetailsActivity_ViewBinder.ViewUnbinder<?> binder;

    final CardDetailsActivity activity;

    /* package */  AddressPickerClickListener(CardDetailsActivity_ViewBinder.ViewUnbinder<?> binder,
                                         CardDetailsActivity activity) {
        this.binder = binder;
        this.activity = activity;
    }

    @Override
    public final void doClick(View v) {
        activity.onAddressPickerClicked();
    }
}

/*
 * Forwards every checked-state change of the compound button it is attached to, with the new
 * state, to onSavedCardSwitchCheckedChanged. Android also calls it for changes made through
 * setChecked, not only for taps.
 */
package com.bridetia.app.booking.payment;

import android.widget.CompoundButton;

final class SavedCardSwitchListener implements CompoundButton.OnCheckedChangeListener {
    final CardDetailsActivity_ViewBinder.ViewUnbinder<?> binder;

    final CardDetailsActivity activity;

    /* package */  SavedCardSwitchListener(CardDetailsActivity_ViewBinder.ViewUnbinder<?> binder,
                                           CardDetailsActivity activity) {
        this.binder = binder;
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        activity.onSavedCardSwitchCheckedChanged(isChecked);
    }
}

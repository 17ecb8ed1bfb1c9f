/*
 * Calls the activity's onCardNumberTextChanged after each edit of the text it watches. The other
 * two TextWatcher callbacks do nothing, so the activity always sees the text as it is after the
 * change.
 */
package com.bridetia.app.booking.payment;

import android.text.Editable;
import android.text.TextWatcher;

final class CardDetailsTextWatcher implements TextWatcher {
    final CardDetailsActivity_ViewBinder.ViewUnbinder<?> binder;

    final CardDetailsActivity activity;

    /* package */  CardDetailsTextWatcher(CardDetailsActivity_ViewBinder.ViewUnbinder<?> binder,
                                          CardDetailsActivity activity) {
        this.binder = binder;
        this.activity = activity;
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public final void afterTextChanged(Editable s) {
        activity.onCardNumberTextChanged();
    }
}

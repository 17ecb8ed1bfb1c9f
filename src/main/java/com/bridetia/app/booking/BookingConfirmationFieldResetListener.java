/*
 * One-shot text-change callback shared by both password fields: the first edit clears both error
 * marks and detaches it from both fields, until a later password mismatch installs it again.
 */
package com.bridetia.app.booking;

import com.bridetia.app.widgets.FormEditText;

final class BookingConfirmationFieldResetListener implements FormEditText.TextChangedCallback {
    final BookingConfirmationActivity activity;

    BookingConfirmationFieldResetListener(BookingConfirmationActivity activity) {
        this.activity = activity;
    }

    @Override public final void onTextChanged() {
        activity.mRegisterPasswordEditText.setError(false);
        activity.mRegisterConfirmPasswordEditText.setError(false);
        activity.mRegisterPasswordEditText.setTextChangedListener(null);
        activity.mRegisterConfirmPasswordEditText.setTextChangedListener(null);
    }
}

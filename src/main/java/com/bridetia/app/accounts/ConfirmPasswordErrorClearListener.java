/*
 * Clears the confirm-password field's error flag on each text change. After a password mismatch,
 * submitRegistration attaches it to the password field.
 */
package com.bridetia.app.accounts;

import com.bridetia.app.widgets.FormEditText;

final class ConfirmPasswordErrorClearListener implements FormEditText.TextChangedCallback {

    private final RegisterActivity activity;

    ConfirmPasswordErrorClearListener(final RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onTextChanged() {
        activity.confirmPasswordEditText.setError(false);
    }

}

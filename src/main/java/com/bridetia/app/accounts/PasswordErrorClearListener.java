/*
 * Clears the password field's error flag on each text change. After a mismatch, submitRegistration
 * attaches it to the confirm-password field.
 */
package com.bridetia.app.accounts;

import com.bridetia.app.widgets.FormEditText;

final class PasswordErrorClearListener implements FormEditText.TextChangedCallback {

    private final RegisterActivity activity;

    PasswordErrorClearListener(final RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onTextChanged() {
        activity.passwordEditText.setError(false);
    }

}

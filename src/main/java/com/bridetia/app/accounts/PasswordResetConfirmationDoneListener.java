/*
 * Closes the password-reset confirmation screen when the button is clicked. It sets RESULT_OK
 * first, so a caller that started the screen for a result receives success.
 */
package com.bridetia.app.accounts;

import android.app.Activity;
import android.view.View;

final class PasswordResetConfirmationDoneListener implements View.OnClickListener {

    private final PasswordResetConfirmationActivity activity;

    PasswordResetConfirmationDoneListener(final PasswordResetConfirmationActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View view) {
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }

}

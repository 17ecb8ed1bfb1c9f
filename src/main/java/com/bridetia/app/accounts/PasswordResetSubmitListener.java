/*
 * Handles the reset button. When the activity accepts the typed email, it posts a submit_email
 * label, hides the keyboard and marks the activity busy. It then enqueues a ResetPasswordRequest
 * whose result goes to the activity's resetCallback. When the email is rejected, this listener
 * does nothing further.
 */
package com.bridetia.app.accounts;

import android.view.View;

import com.bridetia.app.payload.holders.LabelHolder;
import com.bridetia.data.accounts.ResetPasswordRequest;
import com.bridetia.util.KeyboardUtils;

final class PasswordResetSubmitListener implements View.OnClickListener {

    private final PasswordResetActivity activity;

    PasswordResetSubmitListener(final PasswordResetActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View view) {
        // The email is read once and that same string is both validated and sent, so later edits
        // cannot change this request.
        final String emailText = activity.getEmailInputText();

        if (activity.validateEmail(emailText)) {
            activity.utils.post(new LabelHolder("submit_email"));
            KeyboardUtils.hideSoftKeyboard(activity, activity.emailLayout);
            activity.setBusy(true);
            final ResetPasswordRequest request = new ResetPasswordRequest(activity.dataService, activity, emailText);
            activity.networkClient.enqueue(request, activity.resetCallback);
        }
    }

}

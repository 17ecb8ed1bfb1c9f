package com.bridetia.app.accounts;

import com.bridetia.app.widgets.FormFeedbackListener;
import com.bridetia.util.FormViewUtils;

final class PasswordResetFocusListener implements FormFeedbackListener {

    private final PasswordResetActivity activity;

    PasswordResetFocusListener(final PasswordResetActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onValidityChanged(final boolean hasError) {
        // Acts only when a field's error clears and no field of the layout is left in error. In
        // that case the section error is cleared and the activity is told the email is valid.
        if (!hasError) {
            final int errorCount = FormViewUtils.countErrors(activity.emailLayout);
            if (errorCount == 0) {
                activity.emailLayout.setError(false);
                activity.hideError();
            }
        }
    }

}

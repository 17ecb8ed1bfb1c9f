package com.bridetia.app.accounts;

import com.bridetia.app.widgets.FormFeedbackListener;
import com.bridetia.util.FormViewUtils;

final class PasswordResetFocusListener implements FormFeedbackListener {

    private final PasswordResetActivity activity;

    PasswordResetFocusListener(final PasswordResetActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onValidityChanged(final boolean isValid) {
        // Acts only when the layout reports invalid and the count returned for it is zero. In that
        // case the section error is cleared and the activity is told the email is valid.
        if (!isValid) {
            final int errorCount = FormViewUtils.countFormFields(activity.emailLayout);
            if (errorCount == 0) {
                activity.emailLayout.setError(false);
                activity.hideError();
            }
        }
    }

}

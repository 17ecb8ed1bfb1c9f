package com.bridetia.app.accounts;

import com.bridetia.app.widgets.FormFeedbackListener;
import com.bridetia.util.FormViewUtils;

/**
 * Acts only when a field's error clears, and clears the password error when countErrors finds
 * nothing in passwordLayout.
 */
final class RegisterFieldFocusListener implements FormFeedbackListener {

    final RegisterActivity activity;

    RegisterFieldFocusListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onValidityChanged(boolean hasError) {
        if (!hasError) {
            final int countErrors = FormViewUtils.countErrors(activity.passwordLayout);
            // A count of zero clears both the layout's error flag and the shown message.
            if (countErrors == 0) {
                activity.passwordLayout.setError(false);
                activity.setPasswordErrorVisible(false);
            }
        }
    }
}

package com.bridetia.app.accounts;

import com.bridetia.app.widgets.FormFeedbackListener;
import com.bridetia.util.FormViewUtils;

final class UsernameFocusListener implements FormFeedbackListener {

    private final RegisterActivity activity;

    UsernameFocusListener(final RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onValidityChanged(final boolean isValid) {
        // Acts only when the layout reports invalid and the count returned for it is zero. In that
        // case the username section error and its message are hidden.
        if (!isValid) {
            final int errorCount = FormViewUtils.countFormFields(activity.usernameLayout);
            if (errorCount == 0) {
                activity.usernameLayout.setError(false);
                activity.setUsernameErrorVisible(false);
            }
        }
    }

}

package com.bridetia.app.accounts;

import com.bridetia.app.widgets.FormFeedbackListener;
import com.bridetia.util.FormViewUtils;

final class UsernameFocusListener implements FormFeedbackListener {

    private final RegisterActivity activity;

    UsernameFocusListener(final RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onValidityChanged(final boolean hasError) {
        // Acts only when a field's error clears and no field of the layout is left in error. In
        // that case the username section error and its message are hidden.
        if (!hasError) {
            final int errorCount = FormViewUtils.countErrors(activity.usernameLayout);
            if (errorCount == 0) {
                activity.usernameLayout.setError(false);
                activity.setUsernameErrorVisible(false);
            }
        }
    }

}

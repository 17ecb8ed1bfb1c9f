package com.bridetia.app.booking.payment;

import com.bridetia.app.widgets.FormFeedbackListener;
import com.bridetia.util.FormViewUtils;

final class SecurityCodeFocusListener implements FormFeedbackListener {

    final CardDetailsActivity activity;

    SecurityCodeFocusListener(CardDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onValidityChanged(boolean hasError) {
        // The error is cleared only when a field's error clears and countErrors gives 0 for
        // the group. A new error does nothing.
        if (!hasError &&
                FormViewUtils.countErrors(activity.mSavedCardSecurityCodeViewGroup) == 0) {
            activity.mSavedCardSecurityCodeViewGroup.setError(false);
            CardDetailsActivity.setGroupVisible(activity.mSavedCardValidationErrorViewGroup, false);
        }
    }
}

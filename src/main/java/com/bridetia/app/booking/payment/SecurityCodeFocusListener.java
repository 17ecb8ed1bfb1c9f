package com.bridetia.app.booking.payment;

import com.bridetia.app.widgets.FormFeedbackListener;
import com.bridetia.util.FormViewUtils;

final class SecurityCodeFocusListener implements FormFeedbackListener {

    final CardDetailsActivity activity;

    SecurityCodeFocusListener(CardDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onValidityChanged(boolean isValid) {
        // The error is cleared only when validity turns false and countFormFields gives 0 for the
        // group. Turning valid does nothing.
        if (!isValid &&
                FormViewUtils.countFormFields(activity.mSavedCardSecurityCodeViewGroup) == 0) {
            activity.mSavedCardSecurityCodeViewGroup.setError(false);
            CardDetailsActivity.setGroupVisible(activity.mSavedCardValidationErrorViewGroup, false);
        }
    }
}

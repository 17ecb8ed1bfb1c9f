package com.bridetia.app.booking.payment;

import com.bridetia.app.widgets.FormFeedbackListener;
import com.bridetia.util.FormViewUtils;

final class CardFormFocusListener implements FormFeedbackListener {

    final CardDetailsActivity activity;

    CardFormFocusListener(CardDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onValidityChanged(boolean isValid) {
        // The error is cleared only when validity turns false and countFormFields gives 0 for the
        // card form. Turning valid does nothing.
        if (!isValid &&
                FormViewUtils.countFormFields(activity.mCardFormViewGroup) == 0) {
            activity.mCardFormViewGroup.setError(false);
            CardDetailsActivity.setGroupVisible(activity.mCardErrorViewGroup, false);
        }
    }
}

package com.bridetia.app.booking.payment;

import com.bridetia.app.widgets.FormFeedbackListener;
import com.bridetia.util.FormViewUtils;

final class CardFormFocusListener implements FormFeedbackListener {

    final CardDetailsActivity activity;

    CardFormFocusListener(CardDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onValidityChanged(boolean hasError) {
        // The error is cleared only when a field's error clears and countErrors gives 0 for
        // the card form. A new error does nothing.
        if (!hasError &&
                FormViewUtils.countErrors(activity.mCardFormViewGroup) == 0) {
            activity.mCardFormViewGroup.setError(false);
            CardDetailsActivity.setGroupVisible(activity.mCardErrorViewGroup, false);
        }
    }
}

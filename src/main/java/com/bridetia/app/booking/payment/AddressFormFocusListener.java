package com.bridetia.app.booking.payment;

import com.bridetia.app.widgets.FormFeedbackListener;
import com.bridetia.util.FormViewUtils;

final class AddressFormFocusListener implements FormFeedbackListener {

    final CardDetailsActivity activity;

    AddressFormFocusListener(CardDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onValidityChanged(boolean hasError) {
        // The error is cleared only when a field's error clears and countErrors gives 0 for
        // the address form. A new error does nothing.
        if (!hasError &&
                FormViewUtils.countErrors(activity.mAddressFormViewGroup) == 0) {
            activity.mAddressFormViewGroup.setError(false);
            CardDetailsActivity.setGroupVisible(activity.mAddressErrorViewGroup, false);
        }
    }
}

package com.bridetia.app.booking.payment;

import com.bridetia.app.widgets.FormFeedbackListener;
import com.bridetia.util.FormViewUtils;

final class AddressFormFocusListener implements FormFeedbackListener {

    final CardDetailsActivity activity;

    AddressFormFocusListener(CardDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onValidityChanged(boolean isValid) {
        // The error is cleared only when validity turns false and countFormFields gives 0 for the
        // address form. Turning valid does nothing.
        if (!isValid &&
                FormViewUtils.countFormFields(activity.mAddressFormViewGroup) == 0) {
            activity.mAddressFormViewGroup.setError(false);
            CardDetailsActivity.setGroupVisible(activity.mAddressErrorViewGroup, false);
        }
    }
}

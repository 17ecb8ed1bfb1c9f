package com.bridetia.app.booking.contact;

import com.bridetia.app.widgets.FormFeedbackListener;
import com.bridetia.util.FormViewUtils;

final class ContactDetailsFocusListener implements FormFeedbackListener {
    final ContactDetailsActivity activity;

    ContactDetailsFocusListener(ContactDetailsActivity contactDetailsActivity) {
        this.activity = contactDetailsActivity;
    }

    @Override
    public final void onValidityChanged(boolean isAnyFieldFocused) {
        // Calls onBookingTypeFocusLost only when false is reported and countFormFields on
        // bookingTypeContainer returns zero.
        if (!isAnyFieldFocused && FormViewUtils.countFormFields(this.activity.bookingTypeContainer) == 0) {
            ContactDetailsActivity.hideBookingTypeError(this.activity);
        }
    }
}

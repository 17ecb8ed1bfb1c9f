/*
 * Feedback listener for the booking type section: when a field reports that its error is gone, it
 * counts the errors left in bookingTypeContainer and calls hideBookingTypeError only when none
 * remain, so one leftover error keeps the message.
 */
package com.bridetia.app.booking.contact;

import com.bridetia.app.widgets.FormFeedbackListener;
import com.bridetia.util.FormViewUtils;

final class ContactDetailsFocusListener implements FormFeedbackListener {
    final ContactDetailsActivity activity;

    ContactDetailsFocusListener(ContactDetailsActivity contactDetailsActivity) {
        this.activity = contactDetailsActivity;
    }

    @Override
    public final void onValidityChanged(boolean hasError) {
        // Calls onBookingTypeFocusLost only when a field's error clears and countErrors on
        // bookingTypeContainer returns zero.
        if (!hasError && FormViewUtils.countErrors(this.activity.bookingTypeContainer) == 0) {
            ContactDetailsActivity.hideBookingTypeError(this.activity);
        }
    }
}

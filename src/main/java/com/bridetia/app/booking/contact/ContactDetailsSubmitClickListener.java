/*
 * Handles the continue tap on the contact details form.
 */
package com.bridetia.app.booking.contact;

import android.view.View;

import com.bridetia.util.KeyboardUtils;

final class ContactDetailsSubmitClickListener implements View.OnClickListener {
    final ContactDetailsActivity activity;

    ContactDetailsSubmitClickListener(ContactDetailsActivity contactDetailsActivity) {
        this.activity = contactDetailsActivity;
    }

    @Override
    public final void onClick(View view) {
        // The keyboard is hidden before validation, so it closes even when the form has errors.
        KeyboardUtils.hideSoftKeyboard(this.activity, this.activity.scrollView);
        // The next three steps run only when validateForm returns true, and in this order: details
        // are saved before the card details screen is started, and the continue state is tracked
        // after that.
        if (ContactDetailsActivity.validateForm(this.activity)) {
            ContactDetailsActivity.saveBookingDetails(this.activity);
            ContactDetailsActivity.startCardDetails(this.activity);
            ContactDetailsActivity.trackContinueState(this.activity);
        }
    }
}

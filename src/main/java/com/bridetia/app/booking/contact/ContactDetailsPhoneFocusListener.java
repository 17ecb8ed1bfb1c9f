package com.bridetia.app.booking.contact;

import com.bridetia.app.widgets.FormFeedbackListener;
import com.bridetia.util.FormViewUtils;

final class ContactDetailsPhoneFocusListener implements FormFeedbackListener {
    final ContactDetailsActivity activity;

    ContactDetailsPhoneFocusListener(ContactDetailsActivity contactDetailsActivity) {
        this.activity = contactDetailsActivity;
    }

    @Override
    public final void onValidityChanged(boolean isAnyFieldFocused) {
        // Runs when false is reported and countFormFields on yourDetailsLayout returns zero. The
        // section error is cleared before the phone is validated.
        if (!isAnyFieldFocused && FormViewUtils.countFormFields(this.activity.yourDetailsLayout) == 0) {
            this.activity.yourDetailsLayout.setError(false);
            ContactDetailsActivity.hideContactDetailsError(this.activity);
        }
    }
}

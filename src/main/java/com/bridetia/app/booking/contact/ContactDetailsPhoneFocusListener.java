package com.bridetia.app.booking.contact;

import com.bridetia.app.widgets.FormFeedbackListener;
import com.bridetia.util.FormViewUtils;

final class ContactDetailsPhoneFocusListener implements FormFeedbackListener {
    final ContactDetailsActivity activity;

    ContactDetailsPhoneFocusListener(ContactDetailsActivity contactDetailsActivity) {
        this.activity = contactDetailsActivity;
    }

    @Override
    public final void onValidityChanged(boolean hasError) {
        // Runs when a field's error clears and countErrors on yourDetailsLayout returns
        // zero. The section error is cleared before the phone is validated.
        if (!hasError && FormViewUtils.countErrors(this.activity.yourDetailsLayout) == 0) {
            this.activity.yourDetailsLayout.setError(false);
            ContactDetailsActivity.hideContactDetailsError(this.activity);
        }
    }
}

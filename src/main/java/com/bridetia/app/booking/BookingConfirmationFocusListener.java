package com.bridetia.app.booking;

import com.bridetia.app.widgets.FormFeedbackListener;
import com.bridetia.util.FormViewUtils;

final class BookingConfirmationFocusListener implements FormFeedbackListener {
    final BookingConfirmationActivity activity;

    BookingConfirmationFocusListener(BookingConfirmationActivity activity) {
        this.activity = activity;
    }

    /**
     * Clears the register form's error and refreshes the register state when a field's error clears
     * while countErrors returns 0 for that form.
     */
    @Override public final void onValidityChanged(boolean hasError) {
        if (!hasError && FormViewUtils.countErrors(activity.mRegisterFormViewGroup) == 0) {
            activity.mRegisterFormViewGroup.setError(false);
            activity.setRegisterErrorVisible(false);
        }
    }
}

/*
 * Reacts to the register toggle on the confirmation screen. Checking it shows the register fields,
 * sets the done action to REGISTER and uses the bold typeface. Unchecking hides the fields,
 * restores GO_TO_HOTEL_DETAILS and uses the regular typeface. It also clears the error marks on
 * the form, both password fields and the terms box, and hides the error banner, so no stale error
 * remains if the form is opened again.
 */
package com.bridetia.app.booking;

import android.view.View;
import android.widget.CompoundButton;

import com.bridetia.R;
import com.bridetia.data.settings.AppSettings;

final class BookingConfirmationRegisterToggleListener implements CompoundButton.OnCheckedChangeListener {
    final BookingConfirmationActivity activity;

    BookingConfirmationRegisterToggleListener(BookingConfirmationActivity activity) {
        this.activity = activity;
    }

    @Override public final void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
        BookingConfirmationActivity activity = this.activity;
        if (checked) {
            activity.mRegisterFieldsViewGroup.setVisibility(View.VISIBLE);
            activity.setDoneAction(BookingConfirmationActivity.DoneAction.REGISTER);
            activity.mRegisterTextView.setTypeface(activity.getString(R.string.typeface_bold));
        } else {
            activity.mRegisterFieldsViewGroup.setVisibility(View.GONE);
            activity.setDoneAction(BookingConfirmationActivity.DoneAction.GO_TO_HOTEL_DETAILS);
            activity.mRegisterTextView.setTypeface(activity.getString(R.string.typeface_regular));

            activity.mRegisterFormViewGroup.setError(false);
            activity.mRegisterPasswordEditText.setError(false);
            activity.mRegisterConfirmPasswordEditText.setError(false);
            activity.mRegisterTermsCheckBox.setError(false);
            activity.setRegisterErrorVisible(false);
        }
        // The rate-app prompt shows only when the toggle is off and AppSettings reports the app
        // not yet rated. For example, with the toggle off and the app already rated, the prompt
        // stays hidden.
        activity.setRateAppVisible(!checked && !AppSettings.getInstance(activity.context).isAppRated());
    }
}

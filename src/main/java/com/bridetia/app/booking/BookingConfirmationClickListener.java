/*
 * Handles the done button on the booking confirmation screen by switching on the DoneAction stored
 * as the clicked view's tag. GO_TO_MY_BOOKINGS returns to the booking list and GO_TO_HOTEL_DETAILS
 * calls openHome. REGISTER checks the password pair and the terms checkbox, marks each failing
 * field and shows a single error message. When every check passes, it enqueues a RegisterRequest
 * on the activity's networkClient, with registerCallback receiving the result.
 */
package com.bridetia.app.booking;

import android.view.View;

import com.bridetia.R;
import com.bridetia.app.widgets.FormEditText;
import com.bridetia.data.accounts.RegisterRequest;
import com.bridetia.util.KeyboardUtils;
import com.bridetia.util.StringUtils;

final class BookingConfirmationClickListener implements View.OnClickListener {
    final BookingConfirmationActivity activity;

    BookingConfirmationClickListener(BookingConfirmationActivity activity) {
        this.activity = activity;
    }

    @Override public final void onClick(View widget) {
        // The tag must be a DoneAction: a null tag makes the switch throw NullPointerException,
        // and a tag of another type throws ClassCastException.
        switch ((BookingConfirmationActivity.DoneAction) widget.getTag()) {
            case GO_TO_MY_BOOKINGS:
                activity.returnToActivity(BookingListActivity.class);
                break;
            case GO_TO_HOTEL_DETAILS:
                activity.openHome();
                break;
            case REGISTER:
                // errorMsgId stays -1 while no check has failed; later steps treat any value above
                // 0 as a string resource id for the error to show.
                int errorMsgId = -1;
                String password = activity.getRegisterPassword();
                String confirmPassword =
                        activity.mRegisterConfirmPasswordEditText.getText().toString();
                int minPasswordLen = activity.context.getResources()
                        .getInteger(R.integer.min_length_password);
                int maxPasswordLen = activity.context.getResources()
                        .getInteger(R.integer.max_length_password);

                // The checks run confirm-length, confirm-empty, password-length, password-empty,
                // and each failing one overwrites the message. So if both fields are empty, the
                // final message is register_error_empty_password, and both fields are marked.
                if (!StringUtils.isLengthInRange(confirmPassword, minPasswordLen, maxPasswordLen)) {
                    errorMsgId = R.string.register_error_password_length;
                    activity.mRegisterConfirmPasswordEditText.setError(true);
                }
                if (StringUtils.isEmpty(confirmPassword)) {
                    errorMsgId = R.string.register_error_empty_password;
                    activity.mRegisterConfirmPasswordEditText.setError(true);
                }
                if (!StringUtils.isLengthInRange(password, minPasswordLen, maxPasswordLen)) {
                    errorMsgId = R.string.register_error_password_length;
                    activity.mRegisterPasswordEditText.setError(true);
                }
                if (StringUtils.isEmpty(password)) {
                    errorMsgId = R.string.register_error_empty_password;
                    activity.mRegisterPasswordEditText.setError(true);
                }
                // When a length or emptiness error was found, the terms box is only marked, its
                // own message is not shown, and the match check is skipped.
                if (errorMsgId > 0) {
                    if (!activity.mRegisterTermsCheckBox.isChecked()) {
                        activity.mRegisterTermsCheckBox.setError(true);
                    }
                    activity.showRegisterError(activity.context.getString(errorMsgId));
                } else {
                    // The terms check runs before the match check, so when both fail the mismatch
                    // message overwrites the terms message; the terms box stays marked either way.
                    if (!activity.mRegisterTermsCheckBox.isChecked()) {
                        errorMsgId = R.string.register_error_terms_and_conditions;
                        activity.mRegisterTermsCheckBox.setError(true);
                    }
                    if (!password.equals(confirmPassword)) {
                        errorMsgId = R.string.register_error_not_matching_passwords;
                        activity.mRegisterPasswordEditText.setError(true);
                        activity.mRegisterConfirmPasswordEditText.setError(true);
                        // One reset listener is shared by both password fields, so an edit to
                        // either field clears the mismatch marks on both.
                        FormEditText.TextChangedCallback callback =
                                new BookingConfirmationFieldResetListener(activity);
                        activity.mRegisterPasswordEditText.setTextChangedListener(callback);
                        activity.mRegisterConfirmPasswordEditText.setTextChangedListener(callback);
                    }
                    if (errorMsgId > 0) {
                        activity.showRegisterError(activity.context.getString(errorMsgId));
                    } else {
                        // Reached only when every check passed: this clears the form-level error
                        // state and hides the error banner.
                        activity.mRegisterFormViewGroup.setError(false);
                        activity.setRegisterErrorVisible(false);
                    }
                }
                // Registration is sent only when no check failed. The keyboard is hidden and the
                // screen blocked before the request is enqueued. The email is the basket contact's
                // address trimmed of surrounding whitespace, and the password is read again from
                // the activity.
                if (errorMsgId <= 0) {
                    KeyboardUtils.hideSoftKeyboard(activity, activity.mRegisterViewGroup);
                    activity.setScreenBlocking(true);
                    activity.networkClient.enqueue(
                            new RegisterRequest(
                                    activity.dataService,
                                    activity.context,
                                    activity.basket.getContact().email.trim(),
                                    activity.getRegisterPassword()
                            ),
                            activity.registerCallback
                    );
                }
                break;
        }
    }
}

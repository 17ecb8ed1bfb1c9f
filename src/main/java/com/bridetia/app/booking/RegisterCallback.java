/*
 * Result callback for account registration on the booking confirmation screen. On success it saves
 * the contact email and the returned session id, marks the app as used by a registered user,
 * blocks the screen and opens the register confirmation. On failure, API error codes 2004 and 2003
 * get their own handling and any other error gets a generic dialog. Every failure then unblocks
 * the screen and shows the register form again.
 */
package com.bridetia.app.booking;

import com.bridetia.R;
import com.bridetia.data.accounts.AccountPreferences;
import com.bridetia.data.accounts.RegisterResponse;
import com.bridetia.data.net.ApiErrorException;
import com.bridetia.data.net.ErrorDialogs;
import com.bridetia.data.net.ResultCallback;
import com.bridetia.data.settings.AppSettings;

final class RegisterCallback implements ResultCallback {
  final BookingConfirmationActivity activity;

  RegisterCallback(BookingConfirmationActivity activity) {
    this.activity = activity;
  }

  @Override public void onSuccess(Object result, boolean onUi) {
    RegisterResponse response = (RegisterResponse) result;
    // The email saved is the basket contact's email, not one taken from the response.
    AccountPreferences.getInstance(activity.context).saveEmail(activity.basket.getContact().email);
    AccountPreferences.getInstance(activity.context).saveSessionId(response.id);
    AppSettings.getInstance(activity.context).markUsedByRegisteredUser();
    activity.setScreenBlocking(true);
    activity.openRegisterConfirmation();
  }

  @Override public void onError(Throwable t) {
    // Records whether a specific error case ran, so the generic dialog appears only as a fallback.
    boolean handled = false;
    if (t instanceof ApiErrorException) {
      ApiErrorException e = (ApiErrorException) t;
      // The dialog gets a retry task that runs the checkbox handler again.
      if (e.hasErrorCode(2004)) {
        ErrorDialogs.showErrorDialog(activity,
            new RegisterAccountExistsRetryTask(this),
            R.string.register_fail_general_title,
            R.string.register_fail_account_already_exists);
        // The registered-user mark is set on this error path as well as on success.
        AppSettings.getInstance(activity.context).markUsedByRegisteredUser();
        handled = true;
      }
      else if (e.hasErrorCode(2003)) {
        // Both password fields are flagged and an inline message is shown, with no dialog.
        activity.mRegisterPasswordEditText.setError(true);
        activity.mRegisterConfirmPasswordEditText.setError(true);
        activity.showRegisterError(activity.getString(R.string.register_error_password_length));
        handled = true;
      }
    }

    if (!handled) {
      // Generic error message
      ErrorDialogs.showErrorForThrowableAndFinish(activity, false, t);
    }

    // This runs after both specific and generic errors, so every failure unblocks the screen and
    // shows the form again.
    activity.setScreenBlocking(false);
    activity.showRegisterForm();
  }
}

/*
 * Handles the result of the password reset request sent from PasswordResetActivity. Success opens
 * the confirmation screen, the unrecognised-address error is shown inline, and any other error
 * goes to ErrorDialogs.showErrorForThrowableAndFinish.
 */
package com.bridetia.app.accounts;

import android.content.Intent;

import com.bridetia.R;
import com.bridetia.data.net.ApiErrorException;
import com.bridetia.data.net.ErrorDialogs;
import com.bridetia.data.net.ResultCallback;

final class PasswordResetCallback implements ResultCallback<Void> {
  final PasswordResetActivity activity;

  PasswordResetCallback(PasswordResetActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onSuccess(Void response, boolean isCachedResponse) {
    // The confirmation screen receives the login point and the e-mail text currently in the input,
    // and is started for a result with request code 0.
    Intent intent = new Intent(activity.context, PasswordResetConfirmationActivity.class);
    intent.putExtra("extra_login_point", activity.loginPoint);
    intent.putExtra("extra_email_address", activity.getEmailInputText());

    activity.startActivityForResult(intent, 0);
    activity.setBusy(false);
  }

  @Override
  public final void onError(Throwable error) {
    boolean handled = false;
    if (error instanceof ApiErrorException) {
      // 2002: the e-mail address is not recognised
      if (((ApiErrorException) error).hasErrorCode(2002)) {
        String errorMessage = activity.getString(R.string.password_reset_error_email_unrecognised);
        // The register-now hint is appended only when the login point allows registration.
        if (activity.loginPoint.registerAllowed) {
          errorMessage += "\n" + activity.getString(R.string.password_reset_register_now);
        }
        activity.showError(errorMessage);
        handled = true;
      }
    }
    if (!handled) {
      ErrorDialogs.showErrorForThrowableAndFinish(activity, false, error);
    }
    // The busy state is cleared on both the inline and the dialog path.
    activity.setBusy(false);
  }
}

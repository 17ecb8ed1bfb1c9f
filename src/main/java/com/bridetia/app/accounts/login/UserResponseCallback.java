/*
 * Second step of the login chain: handles the user details requested by LoginResponseCallback. On
 * success it marks the app as used by a registered user, saves the name and guid, reports success
 * to loginRequestListener, queues a booking list request and posts login and account events. Error
 * handling matches LoginResponseCallback's, so a failure here also ends with onLoginFailed even
 * though the session id has already been saved.
 */
package com.bridetia.app.accounts.login;

import android.app.Activity;

import com.bridetia.R;
import com.bridetia.app.payload.LogInEvent;
import com.bridetia.app.payload.MyAccountEvent;
import com.bridetia.data.accounts.AccountPreferences;
import com.bridetia.data.accounts.UserResponse;
import com.bridetia.data.booking.BookingListRequest;
import com.bridetia.data.net.ApiErrorException;
import com.bridetia.data.net.ErrorDialogs;
import com.bridetia.data.net.ResultCallback;
import com.bridetia.data.settings.AppSettings;

final class UserResponseCallback implements ResultCallback<UserResponse> {
  final LoginView loginView;

  UserResponseCallback(LoginView loginView) {
    this.loginView = loginView;
  }

  @Override
  public final void onSuccess(UserResponse response, boolean isCachedResponse) {
    AppSettings.getInstance(loginView.context).markUsedByRegisteredUser();
    AccountPreferences.getInstance(loginView.context).saveName(response.getForename(), response.getSurname());
    AccountPreferences.getInstance(loginView.context).saveGuid(response.getGuid());
    loginView.loginRequestListener.onLoginSucceeded();
    // The booking list request is queued with a null callback, so its result is not handled here.
    loginView.networkService.enqueue(new BookingListRequest(loginView.networkClient, loginView.context), null);
    // Both events carry the guid from the response. MyAccountEvent also carries the forename,
    // surname and username.
    loginView.eventTracker.post(new LogInEvent(response.getGuid()));
    loginView.eventTracker.post(new MyAccountEvent(response.getGuid(), response.getForename(), response.getSurname(), response.getUsername()));
  }

  @Override
  public final void onError(Throwable error) {
    boolean handled = false;
    if (error instanceof ApiErrorException) {
      // 2005: authentication failed, 2011: account not active
      if (((ApiErrorException) error).hasErrorCode(2005)) {
        loginView.showErrorMessage(loginView.getContext().getString(R.string.login_error_auth_failed));
        // As in LoginResponseCallback, a shared LoginFieldChangeListener removes the inline error
        // on the first edit.
        LoginFieldChangeListener loginFieldChangeListener = new LoginFieldChangeListener(loginView);
        loginView.usernameField.setTextChangedListener(loginFieldChangeListener);
        loginView.passwordField.setTextChangedListener(loginFieldChangeListener);
        handled = true;
      } else if (((ApiErrorException) error).hasErrorCode(2011)) {
        ErrorDialogs.showErrorDialog((Activity) loginView.context, null, R.string.login_error_title, R.string.login_error_account_not_active);
        handled = true;
      }
    }
    if (!handled) {
      ErrorDialogs.showErrorForThrowableAndFinish((Activity) loginView.context, false, error);
    }

    loginView.loginRequestListener.onLoginFailed();
  }
}

/*
 * First step of the login chain started by LoginClickListener. On success it stores the response,
 * saves the trimmed username as the e-mail and the session id in AccountPreferences, then queues a
 * UserDetailsRequest answered by UserResponseCallback. Errors are shown inline, in a dialog or
 * through ErrorDialogs, and onLoginFailed is called in every error case.
 */
package com.bridetia.app.accounts.login;

import android.app.Activity;

import com.bridetia.data.accounts.AccountPreferences;
import com.bridetia.data.accounts.UserDetailsRequest;
import com.bridetia.data.accounts.login.LoginResponse;
import com.bridetia.data.net.ApiErrorException;
import com.bridetia.data.net.ErrorDialogs;
import com.bridetia.data.net.ResultCallback;
import com.bridetia.R;

final class LoginResponseCallback implements ResultCallback<LoginResponse> {
  final LoginView loginView;

  LoginResponseCallback(LoginView loginView) {
    this.loginView = loginView;
  }

  @Override
  public final void onSuccess(LoginResponse response, boolean isCachedResponse) {
    loginView.loginResponse = response;
    // The e-mail saved is the field's current trimmed text, read when the response arrives, not a
    // value kept from the request.
    AccountPreferences.getInstance(loginView.context).saveEmail(loginView.getUsername());
    AccountPreferences.getInstance(loginView.context).saveSessionId(loginView.loginResponse.id);
    loginView.networkService.enqueue(new UserDetailsRequest(loginView.networkClient, loginView.context), loginView.userResponseCallback);
  }

  @Override
  public final void onError(Throwable error) {
    boolean handled = false;
    if (error instanceof ApiErrorException) {
      // 2005: authentication failed, 2011: account not active
      if (((ApiErrorException) error).hasErrorCode(2005)) {
        loginView.showErrorMessage(loginView.getContext().getString(R.string.login_error_auth_failed));
        // One listener instance is shared by both fields, so the first edit in either one clears
        // the message and removes the listener from both.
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

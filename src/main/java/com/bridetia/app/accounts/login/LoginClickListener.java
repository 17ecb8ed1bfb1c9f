/*
 * Validates the login form when the login button is clicked. If the form has no errors, it tells
 * loginRequestListener and queues a LoginRequest whose result goes to
 * LoginView.loginResponseCallback.
 */
package com.bridetia.app.accounts.login;

import android.app.Activity;
import android.view.View;

import com.bridetia.R;
import com.bridetia.data.accounts.login.LoginRequest;
import com.bridetia.util.FormViewUtils;
import com.bridetia.util.KeyboardUtils;
import com.bridetia.util.StringUtils;

final class LoginClickListener implements View.OnClickListener {
  final LoginView loginView;

  LoginClickListener(LoginView loginView) {
    this.loginView = loginView;
  }

  @Override
  public final void onClick(View v) {
    KeyboardUtils.hideSoftKeyboard((Activity) loginView.context, loginView.usernameField);
    // -1 means no message. Android resource ids are positive, which the later > 0 test relies on.
    int errorStringResId = -1;

    // The three checks run in order and each failure overwrites the message, so with a single
    // problem the last failing check decides it. For example, an empty password alone gives the
    // empty-password text.
    if (!StringUtils.isValidUsername(loginView.getUsername())) {
      loginView.usernameField.setError(true);
      errorStringResId = R.string.login_error_invalid_username;
    }
    if (StringUtils.isEmpty(loginView.getUsername())) {
      loginView.usernameField.setError(true);
      errorStringResId = R.string.login_error_empty_username;
    }
    if (StringUtils.isEmpty(loginView.getPassword())) {
      loginView.passwordField.setError(true);
      errorStringResId = R.string.login_error_empty_password;
    }
    int errors = FormViewUtils.countErrors(loginView.formLayout);
    // When countErrors reports more than one error, a combined message replaces the single-field
    // one. Both fields empty gives the empty-credentials text, worded by loginOptional. Any other
    // mix, such as an invalid username plus an empty password, gives the incorrect-credentials
    // text.
    if (errors > 1) {
      if (StringUtils.isEmpty(loginView.getUsername()) &&
          StringUtils.isEmpty(loginView.getPassword())) {
        errorStringResId = loginView.loginOptional ?
            R.string.login_error_empty_credentials_login_optional :
            R.string.login_error_empty_credentials_login_mandatory;
      } else {
        errorStringResId = R.string.login_error_incorrect_credentials;
      }
    }
    if (errorStringResId > 0) {
      loginView.showErrorMessage(loginView.context.getString(errorStringResId));
    } else {
      loginView.formLayout.setError(false);
      loginView.setErrorMessageVisible(false);
    }
    // The request is sent only when countErrors returns 0, and it sends the trimmed values.
    if (errors == 0) {
      // No errors: login
      loginView.loginRequestListener.onLoginStarted();
      loginView.networkService.enqueue(new LoginRequest(loginView.networkClient, loginView.getUsername(), loginView.getPassword()), loginView.loginResponseCallback);
    }
  }
}

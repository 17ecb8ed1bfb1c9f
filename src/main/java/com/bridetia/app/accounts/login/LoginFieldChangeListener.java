/*
 * Installed on both login fields after an authentication failure. The first edit in either field
 * hides the error state and message, then detaches this listener from both fields, so it runs
 * once.
 */
package com.bridetia.app.accounts.login;

import com.bridetia.app.widgets.FormEditText;

final class LoginFieldChangeListener implements FormEditText.TextChangedCallback {
  final LoginView loginView;

  LoginFieldChangeListener(LoginView loginView) {
    this.loginView = loginView;
  }

  @Override
  public final void onTextChanged() {
    loginView.formLayout.setError(false);
    loginView.setErrorMessageVisible(false);
    loginView.usernameField.setTextChangedListener(null);
    loginView.passwordField.setTextChangedListener(null);
  }
}

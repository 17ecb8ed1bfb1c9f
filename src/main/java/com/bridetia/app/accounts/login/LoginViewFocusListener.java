package com.bridetia.app.accounts.login;

import com.bridetia.app.widgets.FormFeedbackListener;
import com.bridetia.util.FormViewUtils;

final class LoginViewFocusListener implements FormFeedbackListener {
  final LoginView loginView;

  LoginViewFocusListener(LoginView loginView) {
    this.loginView = loginView;
  }

  @Override
  public final void onValidityChanged(boolean hasError) {
    // Clears the form and message error only when a field's error clears and countErrors
    // returns 0.
    if (!hasError && FormViewUtils.countErrors(loginView.formLayout) == 0) {
      // We've removed the cause of the error
      loginView.formLayout.setError(false);
      loginView.setErrorMessageVisible(false);
    }
  }
}

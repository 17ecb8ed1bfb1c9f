package com.bridetia.app.accounts.login;

import android.view.View;

import com.bridetia.app.payload.holders.NameHolder;

final class ForgotPasswordClickListener implements View.OnClickListener {
  final LoginView loginView;

  ForgotPasswordClickListener(LoginView loginView) {
    this.loginView = loginView;
  }

  @Override
  public final void onClick(View v) {
    // The email comes from the host activity, not the username field, and is posted before the
    // reset is requested.
    loginView.eventTracker.post(new NameHolder(loginView.passwordResetListener.getEmailAddress()));
    loginView.passwordResetListener.onPasswordResetRequested();
  }
}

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
    // The host screen's label is posted for analytics before the reset is requested.
    loginView.eventTracker.post(new NameHolder(loginView.passwordResetListener.getScreenLabel()));
    loginView.passwordResetListener.onPasswordResetRequested();
  }
}

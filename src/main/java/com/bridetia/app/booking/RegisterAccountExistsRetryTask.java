/*
 * Runnable that runs the activity's register-to-account checkbox handler again. RegisterCallback
 * gives it to the account-exists error dialog.
 */
package com.bridetia.app.booking;

final class RegisterAccountExistsRetryTask implements Runnable {
  final RegisterCallback callback;

  RegisterAccountExistsRetryTask(RegisterCallback callback) {
    this.callback = callback;
  }

  @Override public void run() {
    callback.activity.onRegisterToAccountCheckbox();
  }
}

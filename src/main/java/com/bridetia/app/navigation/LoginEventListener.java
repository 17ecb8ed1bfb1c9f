/*
 * Forwards login-attempt events from LoginView to the activity. A start blocks the form and shows
 * progress. Success and failure both record an analytics result, unblock the form and hide
 * progress, but only success goes on to navigate to the login point.
 */
package com.bridetia.app.navigation;

import com.bridetia.app.accounts.login.LoginView;

final class LoginEventListener implements LoginView.LoginRequestListener {

    final LoginOrRegisterActivity activity;

    LoginEventListener(final LoginOrRegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onLoginStarted() {
        activity.rootLayout.setBlocking(true);
        activity.setLoginProgressVisible(true);
    }

    @Override
    public final void onLoginSucceeded() {
        activity.trackLoginResult(true);

        activity.rootLayout.setBlocking(false);
        activity.setLoginProgressVisible(false);

        activity.navigateToLoginPoint();
    }

    @Override
    public final void onLoginFailed() {
        activity.trackLoginResult(false);

        activity.rootLayout.setBlocking(false);
        activity.setLoginProgressVisible(false);
    }
}

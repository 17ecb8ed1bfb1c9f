/*
 * Follows a login started from the contact details screen. The screen is marked busy while the
 * login runs. Success and failure each log an analytics event labelled with the origin screen and
 * then clear the busy state.
 */
package com.bridetia.app.booking.contact;

import com.bridetia.app.accounts.login.LoginView;
import com.bridetia.data.accounts.UserDetailsRequest;

final class ContactDetailsLoginListener implements LoginView.LoginRequestListener {
    final ContactDetailsActivity activity;

    ContactDetailsLoginListener(ContactDetailsActivity contactDetailsActivity) {
        this.activity = contactDetailsActivity;
    }

    @Override
    public final void onLoginStarted() {
        this.activity.setBusy(true);
    }

    @Override
    public final void onLoginSucceeded() {
        this.activity.tracker.trackEventWithLabel("login", "login_success", ContactDetailsActivity.buildOriginScreenLabel());
        this.activity.setBusy(false);
        // On success, the user's details are requested with the result going to userCallback. The
        // login section is then hidden, and loginSource is set to logged_in_now.
        this.activity.networkClient.enqueue(new UserDetailsRequest(this.activity.dataService, this.activity.context), this.activity.userCallback);
        this.activity.hideLoginSection();
        this.activity.loginSource = "logged_in_now";
    }

    @Override
    public final void onLoginFailed() {
        this.activity.tracker.trackEventWithLabel("login", "login_failed", ContactDetailsActivity.buildOriginScreenLabel());
        this.activity.setBusy(false);
    }
}

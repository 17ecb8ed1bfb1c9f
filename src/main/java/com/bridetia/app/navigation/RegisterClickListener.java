/*
 * Opens registration from the login form, passing the username typed so far and the login point,
 * with the request code the activity defines for registration.
 */
package com.bridetia.app.navigation;

import android.view.View;

import com.bridetia.app.accounts.RegisterActivity;

final class RegisterClickListener implements View.OnClickListener {

    final LoginOrRegisterActivity activity;

    RegisterClickListener(final LoginOrRegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View view) {
        activity.startActivityForResult(RegisterActivity.createIntent(activity.context, activity.loginView.getUsername(), activity.loginPoint), LoginOrRegisterActivity.REQUEST_REGISTER);
    }
}

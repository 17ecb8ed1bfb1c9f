/*
 * Click handler that starts registration by calling the activity's submitRegistration on every
 * click of its view.
 */
package com.bridetia.app.accounts;

import android.view.View;

final class RegisterSubmitClickListener implements View.OnClickListener {

    final RegisterActivity activity;

    RegisterSubmitClickListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.submitRegistration();
    }
}

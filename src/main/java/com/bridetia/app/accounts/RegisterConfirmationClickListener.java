/*
 * Click handler that sends every click on its view to RegisterConfirmationActivity's
 * continueToLoginPoint, without looking at which view was clicked.
 */
package com.bridetia.app.accounts;

import android.view.View;

final class RegisterConfirmationClickListener implements View.OnClickListener {

    final RegisterConfirmationActivity activity;

    RegisterConfirmationClickListener(RegisterConfirmationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.continueToLoginPoint();
    }
}

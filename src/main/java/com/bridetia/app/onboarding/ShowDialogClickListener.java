/*
 * Opens the onboarding currency picker on click; the isShowing check keeps a repeated tap from
 * showing an already visible dialog again.
 */
package com.bridetia.app.onboarding;

import android.view.View;

final class ShowDialogClickListener implements View.OnClickListener {
    final OnBoardingActivity activity;

    ShowDialogClickListener(OnBoardingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (!this.activity.currencyPicker.dialog.isShowing()) {
            this.activity.currencyPicker.dialog.show();
        }
    }
}

/*
 * Opens the currency picker when the currency row is tapped. The isShowing check keeps a repeated
 * tap from calling show on a dialog that is already open.
 */
package com.bridetia.app.settings;

import android.view.View;

final class CurrencyDialogClickListener implements View.OnClickListener {
    final SettingsActivity activity;

    CurrencyDialogClickListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (!activity.currencyPicker.dialog.isShowing()) {
            activity.currencyPicker.dialog.show();
        }
    }
}

/*
 * Touch handler for the country field that opens the country picker when the finger lifts, instead
 * of letting the field take text.
 */
package com.bridetia.app.accounts;

import android.view.MotionEvent;
import android.view.View;

final class AccountEditorFieldTouchListener implements View.OnTouchListener {

    final AccountEditorActivity activity;

    AccountEditorFieldTouchListener(AccountEditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Acts only on finger lift, and not while a picker is already showing.
        if (event.getAction() == MotionEvent.ACTION_UP && !activity.isPickerShowing()) {
            activity.countryLayout.requestFocus();
            activity.countryPicker.show();
        }
        // Consumes every touch, so the field itself never handles one.
        return true;
    }
}

/*
 * Touch handler for the title field. When the finger lifts, it moves focus to the title layout,
 * hides the soft keyboard and opens the title dialog.
 */
package com.bridetia.app.accounts;

import android.view.MotionEvent;
import android.view.View;

import com.bridetia.util.KeyboardUtils;

final class AccountEditorFocusTouchListener implements View.OnTouchListener {

    final AccountEditorActivity activity;

    AccountEditorFocusTouchListener(AccountEditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Every action except ACTION_UP is ignored, and so is any tap while a picker is showing.
        if (event.getAction() == MotionEvent.ACTION_UP && !activity.isPickerShowing()) {
            activity.titleLayout.requestFocus();
            KeyboardUtils.hideSoftKeyboard(activity, v);
            activity.showTitleDialog();
        }
        // Returns true for every event, so the field never receives the touch itself.
        return true;
    }
}

/*
 * Opens the contact title picker when a touch on the title field ends, after moving focus to
 * titleLayout.
 */
package com.bridetia.app.booking.contact;

import android.view.MotionEvent;
import android.view.View;

final class ContactDetailsTouchListener implements View.OnTouchListener {
    final ContactDetailsActivity activity;

    ContactDetailsTouchListener(ContactDetailsActivity contactDetailsActivity) {
        this.activity = contactDetailsActivity;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        // 1 is MotionEvent.ACTION_UP, so the picker opens once per tap, not on press or move.
        if (event.getAction() == 1) {
            this.activity.titleLayout.requestFocus();
            ContactDetailsActivity.showTitlePicker(this.activity);
        }
        // Returning true consumes every touch event, so the field's default touch handling does
        // not run.
        return true;
    }
}

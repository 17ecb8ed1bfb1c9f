/*
 * Dialog click handler for the contact title picker. The tapped index which picks an entry from
 * titles, and that entry goes to the activity's selectTitle. titles must follow the dialog's item
 * order.
 */
package com.bridetia.app.booking.contact;

import android.content.DialogInterface;

final class ContactDetailsTitleClickListener implements DialogInterface.OnClickListener {
    final ContactDetailsActivity activity;
    final String[] titles;

    ContactDetailsTitleClickListener(ContactDetailsActivity contactDetailsActivity, String[] strArr) {
        this.activity = contactDetailsActivity;
        this.titles = strArr;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        ContactDetailsActivity.selectTitle(this.activity, this.titles[which]);
    }
}

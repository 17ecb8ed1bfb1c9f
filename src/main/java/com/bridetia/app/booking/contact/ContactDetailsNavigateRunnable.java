/*
 * Runnable that, when run, sends the user from the contact details screen back to
 * RoomsListActivity through the activity's returnToActivity.
 */
package com.bridetia.app.booking.contact;

import com.bridetia.app.rooms.RoomsListActivity;

final class ContactDetailsNavigateRunnable implements Runnable {
    final ContactDetailsActivity activity;

    ContactDetailsNavigateRunnable(ContactDetailsActivity contactDetailsActivity) {
        this.activity = contactDetailsActivity;
    }

    @Override
    public final void run() {
        this.activity.returnToActivity(RoomsListActivity.class);
    }
}

/*
 * Passes the login view's expanded event on to the contact details screen, which records it
 * through markLoginExpanded.
 */
package com.bridetia.app.booking.contact;

import com.bridetia.app.accounts.login.LoginView;

final class ContactDetailsLoginDismissListener implements LoginView.OnExpandedListener {
    final ContactDetailsActivity activity;

    ContactDetailsLoginDismissListener(ContactDetailsActivity contactDetailsActivity) {
        this.activity = contactDetailsActivity;
    }

    @Override
    public final void onExpanded() {
        ContactDetailsActivity.markLoginExpanded(this.activity);
    }
}

/*
 * Click handler that sends every click on its view to the held AccountActivity's signOut,
 * whichever view was clicked.
 */
package com.bridetia.app.accounts;

import android.view.View;

final class AccountActivityClickListener implements View.OnClickListener {

    final AccountActivity activity;

    AccountActivityClickListener(AccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.signOut();
    }
}

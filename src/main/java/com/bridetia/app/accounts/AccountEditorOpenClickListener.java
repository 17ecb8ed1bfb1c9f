/*
 * Click handler that opens the account editor for the activity's current user and waits for a
 * result.
 */
package com.bridetia.app.accounts;

import android.content.Intent;
import android.view.View;

final class AccountEditorOpenClickListener implements View.OnClickListener {

    final AccountActivity activity;

    AccountEditorOpenClickListener(AccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        final Intent accountEditor = AccountEditorActivity.createIntent(activity.context, activity.user);
        // Started with request code 1; the editor's save callback sets RESULT_OK before it
        // finishes.
        activity.startActivityForResult(accountEditor, 1);
    }
}

/*
 * Dialog item handler that looks up the tapped index in its options and sets that string as the
 * editor's title text.
 */
package com.bridetia.app.accounts;

import android.content.DialogInterface;

final class AccountEditorOptionClickListener implements DialogInterface.OnClickListener {

    final AccountEditorActivity activity;
    final String[] options;

    AccountEditorOptionClickListener(AccountEditorActivity activity, String[] options) {
        this.activity = activity;
        this.options = options;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // which indexes options directly, so the array must match the dialog's items in the same
        // order.
        activity.setTitleText(options[which]);
    }
}

/*
 * Handles the outcome of the account-details save request. On success it stores the entered names
 * in the account session, stores state, unblocks the form and finishes with RESULT_OK. On failure
 * it shows an error dialog and unblocks the form.
 */
package com.bridetia.app.accounts;

import android.app.Activity;

import com.bridetia.R;
import com.bridetia.data.net.ApiErrorException;
import com.bridetia.data.net.ErrorDialogs;
import com.bridetia.data.net.ResultCallback;

final class AccountEditorSaveCallback implements ResultCallback<Void> {

    final AccountEditorActivity activity;

    AccountEditorSaveCallback(AccountEditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Void result, boolean delayedResponse) {
        // Names are read from the inputs when the callback runs and are saved untrimmed, unlike
        // the trimmed values the save click posts.
        activity.accountSession.saveName(activity.firstNameInput.getText().toString(), activity.lastNameInput.getText().toString());
        activity.storeStateIfLoggedIn();
        activity.unblockForm();
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }

    @Override
    public void onError(Throwable error) {
        boolean showed = false;
        // An ApiErrorException gets the fixed update-failed message; any other throwable is passed
        // whole to showErrorForThrowableAndFinish.
        if (error instanceof ApiErrorException) {
            showed = true;
            ErrorDialogs.showErrorDialogAndFinish(activity, false,
                    R.string.error_general_title,
                    R.string.account_editor_error_update_failed);
        }

        if (!showed) {
            ErrorDialogs.showErrorForThrowableAndFinish(activity, false, error);
        }
        // Runs on both error paths, so the form is unblocked whichever dialog was shown.
        activity.unblockForm();
    }
}

/*
 * Click handler for the editor's save button. When the form validates, it blocks the form, shows
 * progress, clears both error banners, queues the update request with the shared save callback and
 * posts a MyAccountEvent.
 */
package com.bridetia.app.accounts;

import android.view.View;

import com.bridetia.app.payload.MyAccountEvent;

final class AccountEditorSaveClickListener implements View.OnClickListener {

    final AccountEditorActivity activity;

    AccountEditorSaveClickListener(AccountEditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        boolean valid = activity.validateForm();
        // When the form is invalid, nothing here runs.
        if (valid) {
            activity.rootLayout.setBlocking(true);
            activity.showProgress();
            activity.hideAccountError();
            activity.hideAddressError();
            activity.networkClient.enqueue(activity.new AccountDetailsUpdate(activity.dataService), activity.saveCallback);

            // Posted right after enqueueing, before the request finishes, so the event carries
            // trimmed input values whether or not the save later succeeds.
            activity.utils.post(new MyAccountEvent(
                    activity.userResponse.getGuid(),
                    activity.firstNameInput.getText().toString().trim(),
                    activity.lastNameInput.getText().toString().trim(),
                    activity.emailInput.getText().toString().trim()));
        }
    }
}

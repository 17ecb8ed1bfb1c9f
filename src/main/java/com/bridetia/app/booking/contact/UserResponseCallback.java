/*
 * Handles the user details request for the contact details screen. Both success and failure end by
 * showing the content.
 */
package com.bridetia.app.booking.contact;

import com.bridetia.data.accounts.AccountPreferences;
import com.bridetia.data.accounts.UserResponse;
import com.bridetia.data.net.ResultCallback;

final class UserResponseCallback implements ResultCallback {
    final ContactDetailsActivity activity;

    UserResponseCallback(ContactDetailsActivity contactDetailsActivity) {
        this.activity = contactDetailsActivity;
    }

    @Override
    public final void onSuccess(Object result, boolean cached) {
        UserResponse userResponse = (UserResponse) result;
        ContactDetailsActivity.onUserLoaded(this.activity, userResponse);
        ContactDetailsActivity.showContent(this.activity);
    }

    @Override
    public final void onError(Throwable e) {
        // On failure, the form is prefilled from the email, forename and surname stored in
        // AccountPreferences instead of from a server response.
        this.activity.prefillDetails(AccountPreferences.getInstance(this.activity.context).getEmail(), AccountPreferences.getInstance(this.activity.context).getForename(), AccountPreferences.getInstance(this.activity.context).getSurname());
        ContactDetailsActivity.showContent(this.activity);
    }
}

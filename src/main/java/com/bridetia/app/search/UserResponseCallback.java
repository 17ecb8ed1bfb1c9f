/*
 * On success this stores the GUID from a user response in the account preferences. On error
 * nothing is saved, logged or shown.
 */
package com.bridetia.app.search;

import com.bridetia.data.accounts.AccountPreferences;
import com.bridetia.data.accounts.UserResponse;
import com.bridetia.data.net.ResultCallback;

final class UserResponseCallback implements ResultCallback {
    final HomeActivity activity;

    UserResponseCallback(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(Object result, boolean cached) {
        // The request must deliver a UserResponse, otherwise this cast throws ClassCastException.
        UserResponse userResponse = (UserResponse) result;
        // Store the user's GUID
        AccountPreferences.getInstance(activity.context).saveGuid(userResponse.getGuid());
    }

    @Override
    public final void onError(Throwable throwable) {
        // Failures are ignored.
    }
}

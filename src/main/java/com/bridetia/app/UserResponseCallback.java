/*
 * Saves the forename and surname from a successful user response into the session's account
 * preferences. Errors are ignored and leave the stored name unchanged.
 */
package com.bridetia.app;

import com.bridetia.data.accounts.UserResponse;
import com.bridetia.data.net.ResultCallback;

final class UserResponseCallback implements ResultCallback {
    final UserSessionHolder userSession;

    UserResponseCallback(UserSessionHolder userSession) {
        this.userSession = userSession;
    }

    @Override
    public void onSuccess(Object object, boolean cache) {
        // The cache flag is not used, and a result that is not a UserResponse throws
        // ClassCastException here.
        UserResponse newUser = (UserResponse) object;
        userSession.account.saveName(newUser.getForename(), newUser.getSurname());
    }

    @Override
    public void onError(Throwable error) {

    }
}

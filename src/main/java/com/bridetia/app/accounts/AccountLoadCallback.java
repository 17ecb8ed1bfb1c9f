/*
 * Receives the result of loading the user's account. On success it stores the user on the activity
 * and the name in AccountPreferences, binds the user to the screen, hides progress and then starts
 * loading saved cards. On failure it shows the load error, and a 401 API error also posts a
 * LogOutEvent.
 */
package com.bridetia.app.accounts;

import com.bridetia.data.accounts.AccountPreferences;
import com.bridetia.data.accounts.UserResponse;
import com.bridetia.data.net.ApiErrorException;
import com.bridetia.data.net.ResultCallback;
import com.bridetia.app.payload.LogOutEvent;

import java.net.HttpURLConnection;

final class AccountLoadCallback implements ResultCallback<UserResponse> {

    final AccountActivity activity;

    AccountLoadCallback(AccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(UserResponse result, boolean delayedResponse) {
        // Stored first, so the editor-open click handler, which passes activity.user, gets the
        // loaded user.
        activity.user = result;

        final AccountPreferences prefs = AccountPreferences.getInstance(activity.context);
        prefs.saveName(result.getForename(), result.getSurname());

        activity.bindUser(result);
        activity.showProgress(false);
        activity.loadSavedCards();
    }

    @Override
    public void onError(Throwable error) {
        if (error instanceof ApiErrorException) {
            int statusCode = ((ApiErrorException) error).getStatusCode();
            // Only status 401 posts the log-out event; a 500, for example, only shows the load
            // error.
            if (statusCode == HttpURLConnection.HTTP_UNAUTHORIZED) {
                // unauthorised, so log the user out
                activity.utils.post(new LogOutEvent(null));
            }
        }
        // Shown for every failure, including a 401 that also logs the user out.
        activity.showLoadError();
    }
}

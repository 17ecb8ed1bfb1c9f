/*
 * Handles the RegisterRequest result for RegisterActivity. On success it stores the typed email
 * and the response id as the session id, marks the app as used by a registered user, and chains a
 * UserDetailsRequest to the activity's userCallback. Loading stays on until that chain ends. On
 * error, three API codes get handling in the form or a dialog. Any other error gets the generic
 * error dialog, which finishes the activity. Every error path records a failed registration and
 * turns loading off.
 */
package com.bridetia.app.accounts;

import com.bridetia.R;
import com.bridetia.data.accounts.AccountPreferences;
import com.bridetia.data.accounts.RegisterResponse;
import com.bridetia.data.accounts.UserDetailsRequest;
import com.bridetia.data.net.ApiErrorException;
import com.bridetia.data.net.ErrorDialogs;
import com.bridetia.data.net.ResultCallback;
import com.bridetia.data.settings.AppSettings;

final class RegisterCallback implements ResultCallback<RegisterResponse> {

    private final RegisterActivity activity;

    RegisterCallback(final RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(final RegisterResponse response, final boolean backgroundRefresh) {
        // The email is read from the field at response time through getUsername, not captured when
        // the request was sent.
        AccountPreferences.getInstance(activity.context).saveEmail(activity.getUsername());
        AccountPreferences.getInstance(activity.context).saveSessionId(response.id);
        AppSettings.getInstance(activity.context).markUsedByRegisteredUser();

        // Fetch the details of the newly registered user
        activity.networkClient.enqueue(new UserDetailsRequest(activity.dataService, activity.context),
                activity.userCallback);
    }

    @Override
    public final void onError(final Throwable error) {
        boolean errorHandled = false;

        if (error instanceof ApiErrorException) {
            // Codes are tested in this order and only the first match is handled. Errors that are
            // not ApiErrorException skip all three branches.
            if (((ApiErrorException) error).hasErrorCode(2004)) {
                // Account already exists
                activity.usernameEditText.setError(true);
                activity.showUsernameError(activity.getString(R.string.register_fail_account_already_exists));
                // An already existing account marks the app as used by a registered user, just as
                // success does.
                AppSettings.getInstance(activity.context).markUsedByRegisteredUser();
                errorHandled = true;
            } else if (((ApiErrorException) error).hasErrorCode(2003)) {
                // Password rejected
                activity.passwordEditText.setError(true);
                activity.confirmPasswordEditText.setError(true);
                activity.showPasswordError(activity.getString(R.string.register_error_password_length));
                errorHandled = true;
            } else if (((ApiErrorException) error).hasErrorCode(2011)) {
                // Account not active
                ErrorDialogs.showErrorDialog(activity, null, R.string.register_fail_general_title,
                        R.string.register_fail_account_not_active);
                errorHandled = true;
            }
        }

        // Both unmatched API codes and other throwables reach this call.
        if (!errorHandled) {
            ErrorDialogs.showErrorForThrowableAndFinish(activity, false, error);
        }
        // Runs for every error, whether handled or not, after any message or dialog has been
        // requested.
        activity.trackRegistration(false);
        activity.setLoading(false);
    }

}

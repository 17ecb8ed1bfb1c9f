/*
 * Handles the user-details response that RegisterCallback chains after a successful registration.
 * On success it stores the guid, posts login and account events, records a successful registration
 * and turns loading off. It then starts RegisterConfirmationActivity for a result, passing the
 * login point and any promotion. On error it turns loading off and shows the generic error dialog
 * that finishes the activity, without tracking a failure.
 */
package com.bridetia.app.accounts;

import android.content.Intent;

import com.bridetia.app.payload.LogInEvent;
import com.bridetia.app.payload.MyAccountEvent;
import com.bridetia.data.accounts.AccountPreferences;
import com.bridetia.data.accounts.UserResponse;
import com.bridetia.data.net.ErrorDialogs;
import com.bridetia.data.net.ResultCallback;

final class RegisterUserCallback implements ResultCallback<UserResponse> {

    private final RegisterActivity activity;

    RegisterUserCallback(final RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(final UserResponse response, final boolean backgroundRefresh) {
        AccountPreferences.getInstance(activity.context).saveGuid(response.getGuid());

        activity.utils.post(new LogInEvent(response.getGuid()));
        activity.utils.post(new MyAccountEvent(response.getGuid(), response.getForename(),
                response.getSurname(), response.getUsername()));
        activity.trackRegistration(true);
        activity.setLoading(false);

        final Intent intent = new Intent(activity.context, RegisterConfirmationActivity.class);
        // RegisterActivity's keys hold the same strings as the confirmation screen's private keys,
        // so that screen reads these extras.
        intent.putExtra(RegisterActivity.EXTRA_LOGIN_POINT, activity.loginPoint);
        if (activity.registrationPromotion != null) {
            intent.putExtra(RegisterActivity.EXTRA_REGISTRATION_PROMOTION, activity.registrationPromotion);
        }
        activity.startActivityForResult(intent, 0);
    }

    @Override
    public final void onError(final Throwable error) {
        activity.setLoading(false);
        ErrorDialogs.showErrorForThrowableAndFinish(activity, false, error);
    }

}

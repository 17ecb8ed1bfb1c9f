/*
 * Handles the result of loading the accepted credit cards. On success it stores the response on
 * the activity and shows the accepted card types. A logged-in user then gets a saved-cards request
 * whose result goes to savedCardsCallback; otherwise the progress views are removed and saved
 * cards are skipped. On failure it shows an error dialog and notifies the activity.
 */
package com.bridetia.app.booking.payment;

import com.bridetia.R;
import com.bridetia.data.accounts.savedcards.GetSavedCardsRequest;
import com.bridetia.data.booking.payment.CreditCardsResponse;
import com.bridetia.data.net.ApiErrorException;
import com.bridetia.data.net.ErrorDialogs;
import com.bridetia.data.net.ResultCallback;

final class CreditCardsLoadCallback implements ResultCallback {

    final CardDetailsActivity activity;

    /*package*/ CreditCardsLoadCallback(CardDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object result, boolean fromCache) {
        CreditCardsResponse response = (CreditCardsResponse) result;
        // creditCards must be set before the saved-cards request is queued, because
        // SavedCardsLoadCallback reads it.
        activity.creditCards = response;
        activity.mNewCardAcceptedCardTypesView.setAcceptedCardTypes(response.getAcceptedCardTypes());

        if (activity.session.isLoggedIn()) {
            activity.networkClient.enqueue(new GetSavedCardsRequest(activity.dataService, activity.context),
                    activity.savedCardsCallback);
        } else {
            activity.removeProgressViews();
            activity.onSavedCardsSkipped();
        }
    }

    @Override
    public void onError(Throwable throwable) {
        boolean handled = false;
        // An API error gets the fixed booking-process title and message; any other throwable goes
        // to showErrorForThrowableAndFinish.
        if (throwable instanceof ApiErrorException) {
            ErrorDialogs.showErrorDialogAndFinish(activity, true, R.string.booking_process_error_title,
                    R.string.booking_process_error_message);
            handled = true;
        }
        if (!handled) {
            ErrorDialogs.showErrorForThrowableAndFinish(activity, true, throwable);
        }
        // This runs after either dialog path.
        activity.onCreditCardsFailed();
    }
}

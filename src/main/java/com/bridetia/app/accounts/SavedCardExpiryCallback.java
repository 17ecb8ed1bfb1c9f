/*
 * Result handler for a saved-card request that reports the outcome on the activity's event bus as
 * a DeleteSavedCardEvent.
 */
package com.bridetia.app.accounts;

import com.bridetia.app.accounts.savedcards.SavedCardItem;
import com.bridetia.app.payload.DeleteSavedCardEvent;
import com.bridetia.data.net.ResultCallback;

final class SavedCardExpiryCallback implements ResultCallback<Object> {

    final AccountActivity activity;
    final SavedCardItem card;

    SavedCardExpiryCallback(AccountActivity activity, SavedCardItem card) {
        this.activity = activity;
        this.card = card;
    }

    @Override
    public void onSuccess(Object result, boolean delayedResponse) {
        // The first flag is true on success and false on error. The second flag is the card's
        // expiry state, read when the callback runs, not when the request was made.
        activity.utils.post(new DeleteSavedCardEvent(true, card.card.hasCardExpired()));
    }

    @Override
    public void onError(Throwable error) {
        activity.utils.post(new DeleteSavedCardEvent(false, card.card.hasCardExpired()));
    }
}

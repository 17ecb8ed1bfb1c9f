/*
 * Delivers the saved-cards response to AccountActivity. Success shows the cards and turns progress
 * off. Failure logs the error and hides the cards section, leaving progress as it was.
 */
package com.bridetia.app.accounts;

import com.bridetia.data.accounts.savedcards.SavedCardsResponse;
import com.bridetia.data.net.ResultCallback;

final class SavedCardsCallback implements ResultCallback<SavedCardsResponse> {

    private final AccountActivity activity;

    SavedCardsCallback(final AccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(final SavedCardsResponse response, final boolean backgroundRefresh) {
        activity.showSavedCards(response);
        activity.showProgress(false);
    }

    @Override
    public final void onError(final Throwable error) {
        timber.log.Timber.e(error, "Error getting saved cards details");
        activity.hideSavedCards();
    }
}

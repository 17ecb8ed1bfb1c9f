/*
 * Passes the newly current item of the saved-cards view to the activity's applySavedCard each time
 * the current card changes.
 */
package com.bridetia.app.booking.payment;

import com.bridetia.app.accounts.savedcards.SavedCardItem;
import com.bridetia.app.accounts.savedcards.SavedCardsView;

final class SavedCardSelectedListener implements SavedCardsView.CurrentCardChangedListener {

    final CardDetailsActivity activity;

    SavedCardSelectedListener(CardDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCurrentCardChanged(SavedCardItem newCard) {
        activity.applySavedCard(newCard);
    }
}

/*
 * Reacts to a card being removed from the saved-cards view: it asks the activity to delete the
 * card, and hides the saved-cards section once the list is empty.
 */
package com.bridetia.app.accounts;

import com.bridetia.app.accounts.savedcards.SavedCardItem;
import com.bridetia.app.accounts.savedcards.SavedCardsView;

final class SavedCardsChangeListener implements SavedCardsView.CardRemovedListener {

    final AccountActivity activity;

    SavedCardsChangeListener(AccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCardRemoved(SavedCardItem card) {
        activity.deleteSavedCard(card);
        // Checked after deleteSavedCard returns; an empty list hides the whole section.
        if (activity.savedCardsView.getSavedCardList().size() == 0) {
            activity.hideSavedCards();
        }
    }
}

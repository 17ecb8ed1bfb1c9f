/*
 * Handles the saved-cards response that CreditCardsLoadCallback requests after storing
 * activity.creditCards, which this callback reads. On success it fills the saved-cards view. It
 * then checks the switch if any item is VALID, or else shows why saved cards are unavailable. On
 * error it shows a not-available message and initializes the input field. Both paths remove the
 * progress views.
 */
package com.bridetia.app.booking.payment;

import com.bridetia.R;
import com.bridetia.app.accounts.savedcards.SavedCardItem;
import com.bridetia.data.accounts.savedcards.SavedCardsResponse;
import com.bridetia.data.net.ResultCallback;

import java.util.List;

final class SavedCardsLoadCallback implements ResultCallback {

    final CardDetailsActivity activity;

    /*package*/ SavedCardsLoadCallback(CardDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object result, boolean fromCache) {
        SavedCardsResponse savedCards = (SavedCardsResponse) result;
        activity.savedCards = savedCards;

        // The built list combines the saved cards with the accepted credit cards to give each item
        // a status.
        List<SavedCardItem> cardItems = savedCards.buildAndSortSavedCardWithStatusList(activity.creditCards.creditCards);
        activity.mSavedCardsView.setSavedCardList(cardItems);
        // This counts the raw saved cards in the response, not the built items.
        if (savedCards.mSavedCards.size() > 0) {
            int validCount = SavedCardItem.countWithStatus(cardItems, SavedCardItem.CardStatus.VALID);
            if (validCount > 0) {
                activity.mUseSavedCardSwitch.setChecked(true);
            } else {
                int notAcceptedCount = SavedCardItem.countWithStatus(cardItems, SavedCardItem.CardStatus.NOT_ACCEPTED);
                // No VALID items exist. Without NOT_ACCEPTED items every card has expired, and the
                // plural quantity is the total number of saved cards.
                if (notAcceptedCount != 0) {
                    // At least one card is not accepted, so the hotel-related message is shown
                    // rather than the expired one.
                    activity.showSavedCardsUnavailable(R.string.card_details_hotel_does_not_accept_any_card);
                } else {
                    String message = activity.getResources().getQuantityString(R.plurals.card_details_all_saved_cards_expired,
                            savedCards.mSavedCards.size());
                    activity.showSavedCardsUnavailable(message);
                }
            }
        } else {
            // When there are no saved cards at all, a null message is passed.
            activity.showSavedCardsUnavailable(null);
        }

        // The progress views are removed only after the view state is set, and the activity is
        // told last.
        activity.removeProgressViews();
        activity.onSavedCardsLoaded();
    }

    @Override
    public void onError(Throwable throwable) {
        activity.showSavedCardsUnavailable(R.string.card_details_saved_cards_not_available);

        activity.removeProgressViews();
        activity.initializeSavedCardInputField();
    }
}

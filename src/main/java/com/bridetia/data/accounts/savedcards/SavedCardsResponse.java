/*
 * Wraps the list of saved cards returned by GetSavedCardsRequest. It validates the cards together
 * and turns them into SavedCardItem lists sorted by SavedCardItem.StatusComparator, optionally
 * built with the available card types.
 */
package com.bridetia.data.accounts.savedcards;

import android.content.Context;
import android.support.annotation.NonNull;

import com.google.api.client.util.Key;
import com.bridetia.app.accounts.savedcards.SavedCardItem;
import com.bridetia.data.booking.payment.CreditCardsResponse;
import com.bridetia.data.net.ValidatableResponseData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Model class used in the response of {@link GetSavedCardsRequest}.
 */
public class SavedCardsResponse implements ValidatableResponseData {

    /**
     * The field defaults to an empty list, so a reply without a cards key yields no cards and
     * passes validation.
     */
    @Key("cards")
    @NonNull
    public List<SavedCard> mSavedCards = new ArrayList<>();

    @Override
    public boolean isValid(Context context) {

        // Starting at true makes an empty list valid, and the loop stops at the first card that
        // fails SavedCard.isValid.
        boolean valid = true;

        for (SavedCard savedCard : mSavedCards) {
            valid = savedCard.isValid(context);
            if (!valid) {
                break;
            }
        }

        return valid;
    }

    public List<SavedCardItem> buildAndSortSavedCardWithStatusList() {
        List<SavedCardItem> list = new ArrayList<>(mSavedCards.size());

        for (final SavedCard card : mSavedCards) {
            list.add(new SavedCardItem(card));
        }

        // Sorting applies only to the new list, so mSavedCards keeps the server's order.
        Collections.sort(list, new SavedCardItem.StatusComparator());

        return list;
    }

    public List<SavedCardItem> buildAndSortSavedCardWithStatusList(List<CreditCardsResponse.CreditCard> availableCardTypes) {
        List<SavedCardItem> list = new ArrayList<>(mSavedCards.size());

        for (final SavedCard card : mSavedCards) {
            list.add(new SavedCardItem(card, availableCardTypes));
        }

        Collections.sort(list, new SavedCardItem.StatusComparator());

        return list;
    }
}

package com.bridetia.app.accounts.savedcards;

import android.support.annotation.NonNull;

import com.bridetia.app.cards.CardType;
import com.bridetia.data.accounts.savedcards.SavedCard;
import com.bridetia.data.booking.payment.CreditCardsResponse;

import java.util.Collection;
import java.util.Comparator;
import java.util.List;

/**
 * Wraps a {@link SavedCard} together with its status.
 */
public final class SavedCardItem {

    public final SavedCard card;

    public final CardStatus status;

    /**
     * Constructor which should be used when the card type of the card in question is known to be acceptable.
     *
     * @param card   the card which this object should present.
     */
    public SavedCardItem(@NonNull SavedCard card)
    {
        this.card = card;
        this.status = card.hasCardExpired() ? CardStatus.EXPIRED : CardStatus.VALID;
    }


    /**
     * Constructor which takes the list of valid cards as the source of truth for whether the card is accepted or not.
     *
     * @param card        the card which this object should present.
     * @param validCards  the list of valid cards.
     */
    public SavedCardItem(@NonNull SavedCard card, @NonNull List<CreditCardsResponse.CreditCard> validCards)
    {
        this.card = card;
        CardStatus status = CardStatus.VALID;
        // Expiry is checked first, so a card that is expired and not accepted is reported as
        // EXPIRED.
        if (card.hasCardExpired())
        {
            status = CardStatus.EXPIRED;
        }
        else if (!isCardAccepted(validCards))
        {
            status = CardStatus.NOT_ACCEPTED;
        }
        this.status = status;
    }


    /**
     * Sorts by the declared order of CardStatus: VALID, then NOT_ACCEPTED, then EXPIRED.
     * Reordering the enum changes this sort.
     */
    public static final class StatusComparator implements Comparator<SavedCardItem>
    {
        @Override
        public final int compare(SavedCardItem lhs, SavedCardItem rhs)
        {
            return lhs.status.compareTo(rhs.status);
        }
    }


    /**
     * Returns 0 for an empty collection.
     */
    public static int countWithStatus(Collection<SavedCardItem> cards, CardStatus status) {
        int count=0;
        for ( SavedCardItem card : cards ) {
            count += card.status==status ? 1 : 0;
        }

        return count;
    }


    private boolean isCardAccepted(@NonNull List<CreditCardsResponse.CreditCard> validCards)
    {
        // A card of UNKNOWN type is never accepted, even if the list holds an UNKNOWN entry. An
        // empty list marks every unexpired card NOT_ACCEPTED.
        if (card.getCardType()!=CardType.UNKNOWN)
        {
            for (CreditCardsResponse.CreditCard validCard : validCards)
            {
                if (card.getCardType()==validCard.getCardType())
                {
                    return true;
                }
            }
        }
        return false;
    }


    public enum CardStatus
    {
        VALID,
        NOT_ACCEPTED,
        EXPIRED
    }
}

/*
 * Wraps the list of cards returned for an account and answers two questions about it: which entry
 * matches a given CardType, and which known CardTypes are accepted. Each CreditCard maps its
 * numeric id to a CardType through CardType.fromTypeId. It can also report whether it carries a
 * positive service charge.
 */
package com.bridetia.data.booking.payment;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.google.api.client.util.Key;
import com.bridetia.app.cards.CardType;
import com.bridetia.data.net.ResponseData;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class CreditCardsResponse implements ResponseData {

    /**
     * The list starts empty, so both lookups still work when the reply has no CreditCards key.
     */
    @Key("CreditCards")
    public List<CreditCard> creditCards = new ArrayList<CreditCard>();

    /**
     * Scans every card without stopping, so when several cards share the type id the last one
     * wins. A null cardType, or no match, returns null.
     */
    @Nullable
    public CreditCard getCreditCardOfType(CardType cardType) {
        CreditCard card = null;
        if (null != cardType) {
            for (CreditCard creditCard : creditCards) {
                if (creditCard.id == cardType.typeId) {
                    card = creditCard;
                }
            }
        }
        return card;
    }

    /**
     * Keeps the server's order and any duplicates, and drops only ids that map to
     * CardType.UNKNOWN.
     */
    @NonNull
    public List<CardType> getAcceptedCardTypes() {
        List<CardType> acceptedCardTypes = new ArrayList<CardType>(creditCards.size());
        for (CreditCard creditCard : creditCards) {
            CardType cardType = creditCard.getCardType();
            if (cardType != CardType.UNKNOWN) {
                acceptedCardTypes.add(cardType);
            }
        }
        return acceptedCardTypes;
    }

    public static class CreditCard implements ResponseData, Serializable {

        @Key("Id")
        public int id;

        @Key("ServiceCharge")
        public BigDecimal serviceCharge;

        public CardType getCardType() {
            return CardType.fromTypeId(id);
        }

        /**
         * compareTo ignores scale, so 0.00 counts as no charge while 0.01 counts as a charge. A
         * null or negative charge also returns false.
         */
        public boolean hasServiceCharge() {
            return null != serviceCharge && serviceCharge.compareTo(BigDecimal.ZERO) > 0;
        }
    }
}

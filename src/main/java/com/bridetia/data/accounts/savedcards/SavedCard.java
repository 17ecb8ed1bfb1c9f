/*
 * Holds one saved card, filled from the server's JSON through its @Key fields, and decides whether
 * the card is usable. isValid must pass before the date and masking helpers are used, because they
 * parse strings and slice the card number without further checks. The card type is derived lazily
 * from cardTypeID and decides which extra fields are required.
 */
package com.bridetia.data.accounts.savedcards;

import android.content.Context;

import com.google.api.client.repackaged.com.google.common.annotations.VisibleForTesting;
import com.google.api.client.util.Key;
import com.bridetia.app.cards.CardType;
import com.bridetia.data.net.ValidatableResponseData;
import com.bridetia.domain.booking.checkout.CardDetails;
import com.bridetia.util.StringUtils;

import org.joda.time.LocalDate;
import org.joda.time.YearMonth;

/**
 * Required to analyse the result of SavedCardsResponse.
 */
public class SavedCard implements ValidatableResponseData {

    @Key("id")
    public Integer cardID;

    @Key("type_name")
    public String cardTypeName;

    @Key("type_id")
    @VisibleForTesting
    public Integer cardTypeID;

    @Key("tokenised_card_number")
    public String tokenisedCardNumber;

    @Key("issue_number")
    public Integer issueNumber;

    @Key("expiry_month")
    @VisibleForTesting
    public String expiryMonth;

    @Key("expiry_year")
    @VisibleForTesting
    public String expiryYear;

    @Key("cardholder")
    public String cardHolderName;

    @Key("start_month")
    @VisibleForTesting
    public String startMonth;

    @Key("start_year")
    @VisibleForTesting
    public String startYear;

    private CardType mCardType;

    @Override
    public boolean isValid(Context context) {
        // Order matters here. cardTypeID is checked for null before startDateValid and
        // issueNumberValid call getCardType, which builds the type from that id. Short-circuiting
        // stops at the first failure.
        return cardID != null
                && cardTypeID != null
                && startDateValid()
                && issueNumberValid()
                && validateMonth(expiryMonth)
                && validateYear(expiryYear)
                && !StringUtils.isEmpty(cardHolderName)
                && tokenisedCardNumberValid();
    }


    private static boolean validateMonth(String monthString) {
        // Starting at 0 makes an empty or unparseable month fail the 1 to 12 range check: "07"
        // gives 7 and passes, while "13" or "ab" fail.
        int month = 0;

        if (!StringUtils.isEmpty(monthString)) {
            try {
                month = Integer.parseInt(monthString);
            } catch (NumberFormatException e) {
                timber.log.Timber.e(e, "Unable to parse %s to an int", monthString);
            }
        }

        return month > 0 && month < 13;
    }

    private static boolean validateYear(String yearString) {
        Integer year = null;

        if (!StringUtils.isEmpty(yearString)) {
            try {
                year = Integer.parseInt(yearString);
            } catch (NumberFormatException e) {
                timber.log.Timber.e(e, "Unable to parse %s to an int", yearString);
            }
        }

        // Any parseable integer counts, so "0" or "-5" pass while an empty or non-numeric year
        // fails.
        return year != null;
    }

    private boolean issueNumberValid() {
        // An issue number is required only for switch card types; every other type passes whatever
        // value it holds.
        if (getCardType().isSwitch) {
            return issueNumber != null;
        }

        return true;
    }

    private boolean startDateValid() {
        // Start month and year must both be valid only for debit types.
        if (getCardType().isDebit) {

            return validateMonth(startMonth) && validateYear(startYear);

        } else {
            return true;
        }
    }

    private boolean tokenisedCardNumberValid() {
        // Requiring more than four characters means the masking helper always shows at least one
        // dot before the last four digits: "123456" becomes "••3456".
        return !StringUtils.isEmpty(tokenisedCardNumber) &&
                StringUtils.isNonNegativeInteger(tokenisedCardNumber)
                && tokenisedCardNumber.length() > 4;
    }

    /**
     * Gets or creates the {@link CardType} that this {@link SavedCard} is associated with.
     */
    public CardType getCardType() {
        // The type is cached after the first call, so later changes to cardTypeID are not
        // reflected.
        if (mCardType == null) {
            mCardType = CardType.fromTypeId(cardTypeID);
        }

        return mCardType;
    }

    public CardDetails.ExpiryDate getExpiryDate() {
        // Integer.parseInt throws NumberFormatException on a missing or non-numeric month or year,
        // which a passing isValid rules out beforehand.
        return new CardDetails.ExpiryDate(
                Integer.parseInt(expiryMonth),
                Integer.parseInt(expiryYear));
    }

    public CardDetails.ExpiryDate getStartDate() {
        // Non-debit cards return null because their start fields are never validated.
        if (getCardType().isDebit) {
            return new CardDetails.ExpiryDate(
                    Integer.parseInt(startMonth),
                    Integer.parseInt(startYear));
        } else {
            return null;
        }
    }

    /**
     * Hides all but the last 4 digits of the card.
     *
     * @return A String in the format: "•••••••••••1234".
     */
    public String getHiddenCardNumberWithLastFourDigitsShowing() {
        String output = "";

        for (int i = 0; i < (tokenisedCardNumber.length() - 4); i++) {
            output += "•";
        }

        output += tokenisedCardNumber.substring(tokenisedCardNumber.length() - 4);

        return output;
    }

    public boolean hasCardExpired() {
        LocalDate firstOfExpMonth = getExpiryDate().toLocalDate();

        // Day 1 of the current month is the cutoff: only an expiry date strictly before it counts
        // as expired, so a date falling on that day is still treated as unexpired.
        LocalDate todayAsYearMonth = YearMonth.now().toLocalDate(1);

        return firstOfExpMonth.isBefore(todayAsYearMonth);
    }
}

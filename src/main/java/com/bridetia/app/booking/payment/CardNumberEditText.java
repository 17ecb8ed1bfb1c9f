package com.bridetia.app.booking.payment;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;

import com.bridetia.app.cards.CardType;
import com.bridetia.app.widgets.FormEditText;

/**
 * An EditText field that automatically inserts spaces between groups of digits depending on
 * the type of card provided through {@link #setCardType(CardType)}.
 */
public class CardNumberEditText extends FormEditText {

    private CardType cardType;
    /**
     * Text last written by formatCardNumber. It lets the watcher's call on our own setText do
     * nothing.
     */
    private String formattedText;

    public CardNumberEditText(Context context) {
        this(context, null);
    }

    public CardNumberEditText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CardNumberEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setInputType(InputType.TYPE_CLASS_NUMBER);
        addTextChangedListener(new CardNumberEditTextWatcher(this));
        setCardType(CardType.UNKNOWN);
    }

    public void setCardType(@NonNull CardType cardType) {
        this.cardType = cardType;
        // The limit is the digit count plus two characters for each gap between groups. For
        // example, sumLengths() 16 with 4 groups allows 16 + 3 × 2 = 22.
        int len = cardType.sumLengths();
        len += (cardType.lengths.length - 1) * 2;
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(len)});
        // Cleared so the next format always runs and regroups any existing digits for the new
        // type.
        formattedText = null;
        formatCardNumber();
    }

    /* package */ final void formatCardNumber() {
        String text = getText().toString();
        if (!text.equals(formattedText)) {
            // Separators are stripped and the digits cut to cardType.sumLengths(), so extra digits are
            // dropped.
            text = stripSpaces(text).substring(0, Math.min(stripSpaces(text).length(), cardType.sumLengths()));

            char[] chars = text.toCharArray();
            StringBuffer buffer = new StringBuffer();
            int index = 0;
            int currentIndex = 0;
            for (char c : chars) {
                // Once the current group reaches its size in cardType.lengths, a two-space
                // separator starts the next group. This separator must match stripSpaces.
                if (currentIndex >= cardType.lengths[index]) {
                    buffer.append("  ");
                    index++;
                    currentIndex = 0;
                }
                buffer.append(c);
                currentIndex++;
            }
            formattedText = buffer.toString();
            // setText calls the watcher again. formattedText already equals the text, so that call
            // changes nothing.
            setText(formattedText);
            setSelection(formattedText.length());
        }
    }

    private static String stripSpaces(String text) {
        // Only the two-space separator is removed; a single space is kept.
        return text.replaceAll("  ", "");
    }

    public String getCardNumber() {
        // Digits only, without the group separators.
        return stripSpaces(getText().toString());
    }
}

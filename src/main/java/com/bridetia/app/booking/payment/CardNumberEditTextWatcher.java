/*
 * After each edit, asks the card-number field to reformat itself through formatCardNumber. The
 * setText inside that call triggers this watcher again, and formatCardNumber ends the repeat by
 * comparing the text with formattedText.
 */
package com.bridetia.app.booking.payment;

import android.text.Editable;
import android.text.TextWatcher;

final class CardNumberEditTextWatcher implements TextWatcher {
    final CardNumberEditText editText;

    /* package */  CardNumberEditTextWatcher(CardNumberEditText editText) {
        this.editText = editText;
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public final void afterTextChanged(Editable s) {
        editText.formatCardNumber();
    }
}

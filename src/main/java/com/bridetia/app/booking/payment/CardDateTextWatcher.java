/*
 * Reformats the expiry-date field after each edit into the form "MM / YY", with at most four
 * digits. It compares the field text with editText.lastText, the text it last wrote. Its own
 * setText call re-enters afterTextChanged, and that repeat call stops at the equality check.
 */
package com.bridetia.app.booking.payment;

import android.text.Editable;
import android.text.TextWatcher;

final class CardDateTextWatcher implements TextWatcher {
    final CardDateEditText editText;

    /* package */ CardDateTextWatcher(CardDateEditText editText) {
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
        String current = editText.getText().toString();

        if (!current.equals(editText.lastText)) {
            // When deleting over the separator, remove the separator together with the digit before it
            if (editText.lastText != null &&
                    current.length() < editText.lastText.length() &&
                    !(editText.lastText.length() > 0 &&
                            Character.isDigit(editText.lastText.charAt(editText.lastText.length() - 1)))) {
                // This runs when the text shrank and the previous text ended in a non-digit.
                // Trailing non-digits are dropped, then one more digit: backspacing "12 / " gives
                // "12 /", then "12", then "1".
                while (current.length() > 0 && !Character.isDigit(current.charAt(current.length() - 1))) {
                    current = current.substring(0, current.length() - 1);
                }
                if (current.length() > 0) {
                    current = current.substring(0, current.length() - 1);
                }
            }

            current = current.replaceAll(" / ", "");
            // Only the first four digits are kept, as MMYY.
            current = current.substring(0, Math.min(current.length(), 4));

            StringBuffer buffer = new StringBuffer(current);
            if (buffer.length() == 1) {
                // A lone first digit from 2 to 9 cannot begin a two-digit month, so a 0 is put in
                // front: typing 5 gives "05 / ".
                int m1 = Integer.valueOf(buffer.substring(0, 1));
                if (m1 > 1) {
                    buffer.insert(0, 0);
                }
            }

            if (buffer.length() >= 2) {
                buffer.insert(2, " / ");
            }
            // lastText is set before setText, so the nested callback that setText triggers sees
            // equal text and returns.
            editText.lastText = buffer.toString();

            editText.setText(editText.lastText);
            // The cursor is kept at the end of the rebuilt text.
            editText.setSelection(editText.lastText.length());
        }
    }
}

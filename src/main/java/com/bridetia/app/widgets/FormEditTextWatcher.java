/*
 * After each edit of a FormEditText, drops its error flag, refreshes the clear icon if the field
 * is focused, then invokes the optional text-changed callback; the before and during callbacks do
 * nothing.
 */
package com.bridetia.app.widgets;

import android.text.Editable;
import android.text.TextWatcher;

import com.bridetia.util.StringUtils;

final class FormEditTextWatcher implements TextWatcher {

    final FormEditText editText;

    FormEditTextWatcher(FormEditText editText) {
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
        if (editText.error) {
            editText.setError(false);
        }
        // The focus check keeps edits to an unfocused field from showing the icon, in line with
        // the focus listener that hides it on blur.
        if (editText.isFocused()) {
            editText.setClearIconVisible(!StringUtils.isBlank(editText.getText().toString()));
        }
        // The callback takes no arguments, so it has to read the current text from the field
        // itself.
        if (editText.textChangedListener != null) {
            FormEditText.TextChangedCallback textChangedCallback = editText.textChangedListener;
            s.toString();
            textChangedCallback.onTextChanged();
        }
    }
}

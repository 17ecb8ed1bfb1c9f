/*
 * Shows the FormEditText clear icon only while the field has focus and holds text; losing focus
 * always hides it.
 */
package com.bridetia.app.widgets;

import android.view.View;

import com.bridetia.util.StringUtils;

final class FormEditTextFocusListener implements View.OnFocusChangeListener {

    final FormEditText editText;

    FormEditTextFocusListener(FormEditText editText) {
        this.editText = editText;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            // Text judged blank by StringUtils.isBlank leaves the icon hidden even while the field
            // is focused.
            editText.setClearIconVisible(!StringUtils.isBlank(editText.getText().toString()));
        } else {
            editText.setClearIconVisible(false);
        }
    }
}

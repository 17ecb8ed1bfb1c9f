/*
 * Clears a FormCheckBox's error flag as soon as its checked state changes in either direction.
 */
package com.bridetia.app.widgets;

import android.widget.CompoundButton;

final class FormCheckBoxListener implements CompoundButton.OnCheckedChangeListener {

    final FormCheckBox checkBox;

    FormCheckBoxListener(FormCheckBox checkBox) {
        this.checkBox = checkBox;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // setError is called only while the flag is set, so ordinary toggles do no extra work.
        if (checkBox.error) {
            checkBox.setError(false);
        }
    }
}

/*
 * Forwards a dialog row click to the picker's listener, passing the adapter item at the clicked
 * position.
 */
package com.bridetia.app.currency;

import android.content.DialogInterface;

final class SelectionClickListener implements DialogInterface.OnClickListener {
    final CurrencyAdapter adapter;
    final CurrencyPickerDialog pickerDialog;

    SelectionClickListener(CurrencyPickerDialog pickerDialog, CurrencyAdapter adapter) {
        this.pickerDialog = pickerDialog;
        this.adapter = adapter;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // A null listener makes clicks do nothing; the listener is read at click time rather than
        // stored here.
        if (pickerDialog.listener != null) {
            pickerDialog.listener.onCurrencySelected(adapter.getItem(which));
        }
    }
}

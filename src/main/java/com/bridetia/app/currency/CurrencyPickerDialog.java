/*
 * Builds an AlertDialog listing currencies through a CurrencyAdapter, themed with a light Holo
 * dialog style. A row click is routed through SelectionClickListener to the caller's
 * CurrencySelectListener.
 */
package com.bridetia.app.currency;

import android.app.AlertDialog;
import android.content.Context;
import android.view.ContextThemeWrapper;

import com.bridetia.R;

public final class CurrencyPickerDialog {
    final CurrencySelectListener listener;
    private final Currencies currencies;

    public final AlertDialog dialog;

    public CurrencyPickerDialog(Context context, Currencies currencies, CurrencySelectListener listener) {
        this.currencies = currencies;
        this.listener = listener;

        ContextThemeWrapper themeContext = new ContextThemeWrapper(context, android.R.style.Theme_Holo_Light_Dialog);
        CurrencyAdapter adapter = new CurrencyAdapter(context, themeContext, this.currencies);
        final AlertDialog.Builder alertBuilder = new AlertDialog.Builder(themeContext);
        alertBuilder.setTitle(R.string.settings_currency);

        // The click listener gets this object so that it can read the listener field when a click
        // arrives.
        alertBuilder.setAdapter(adapter, new SelectionClickListener(this, adapter));
        // The dialog is created but not shown; callers show or dismiss it through this public
        // field.
        dialog = alertBuilder.create();
    }

    public interface CurrencySelectListener {
        void onCurrencySelected(Currencies.Currency currency);
    }
}

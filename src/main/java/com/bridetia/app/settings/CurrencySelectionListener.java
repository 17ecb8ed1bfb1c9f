/*
 * Applies a currency chosen in the picker: it saves the code to AppSettings, updates the settings
 * label, and logs an analytics event tagged with the code and the settings screen.
 */
package com.bridetia.app.settings;

import com.bridetia.app.currency.CurrencyPickerDialog;
import com.bridetia.app.currency.Currencies;
import com.bridetia.data.settings.AppSettings;
import com.bridetia.external.analytics.EventParamsBuilder;

final class CurrencySelectionListener implements CurrencyPickerDialog.CurrencySelectListener {
    final SettingsActivity activity;

    CurrencySelectionListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCurrencySelected(Currencies.Currency currency) {
        AppSettings.getInstance(activity.context).setCurrencyCode(currency.code);
        activity.currencyCodeView.setText(currency.code);
        // The code is re-read from AppSettings rather than copied from currency.code, so the
        // activity field holds whatever the settings store returns.
        activity.currencyCode = AppSettings.getInstance(activity.context).getCurrencyCode();
        activity.tracker.trackEventWithLabel("currency", "currency_changed",
                new EventParamsBuilder().add("code", currency.code).add("screen", "settings").build());

    }
}

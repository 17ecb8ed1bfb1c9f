/*
 * Reacts to a pick in the currency picker during onboarding. The chosen code is saved to
 * AppSettings first, then the activity's currency display is refreshed with the localized name and
 * code. Last, a "currency_changed" event records the code with screen "onboarding".
 */
package com.bridetia.app.onboarding;

import com.bridetia.app.currency.CurrencyPickerDialog;
import com.bridetia.app.currency.Currencies;
import com.bridetia.data.settings.AppSettings;
import com.bridetia.external.analytics.EventParamsBuilder;

final class CurrencySelectionListener implements CurrencyPickerDialog.CurrencySelectListener {
    final OnBoardingActivity activity;

    CurrencySelectionListener(OnBoardingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCurrencySelected(Currencies.Currency currency) {
        AppSettings.getInstance(this.activity.context).setCurrencyCode(currency.code);
        this.activity.updateCurrency(currency.localizedName(this.activity.context), currency.code);
        this.activity.tracker.trackEventWithLabel("currency", "currency_changed", new EventParamsBuilder().add("code", currency.code).add("screen", "onboarding").build());
    }
}

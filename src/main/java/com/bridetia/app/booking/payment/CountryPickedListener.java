package com.bridetia.app.booking.payment;

import com.bridetia.app.accounts.AccountCountries;
import com.bridetia.app.accounts.CountryPicker;

final class CountryPickedListener implements CountryPicker.CountrySelectedListener {

    final CardDetailsActivity activity;

    /*package*/ CountryPickedListener(CardDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCountryPicked(AccountCountries.AccountCountry country) {
        // Focus moves to the first address line before applyCountry runs, so any focus change
        // made there takes effect last.
        activity.mAddressOneView.requestFocus();
        activity.applyCountry(country);
    }
}

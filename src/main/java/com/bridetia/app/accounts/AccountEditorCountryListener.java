/*
 * Bridges CountryPicker and the account editor: each country picked in the picker goes straight to
 * the editor's setCountry.
 */
package com.bridetia.app.accounts;

final class AccountEditorCountryListener implements CountryPicker.CountrySelectedListener {

    final AccountEditorActivity activity;

    AccountEditorCountryListener(AccountEditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCountryPicked(AccountCountries.AccountCountry country) {
        activity.setCountry(country);
    }
}

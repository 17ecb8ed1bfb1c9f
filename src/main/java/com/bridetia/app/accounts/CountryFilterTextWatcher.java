/*
 * Filters country names into the list adapter as the user types in the search field. Only
 * afterTextChanged does any work. It rebuilds the adapter from picker.countries on every edit, so
 * each filter starts from the full list and not from the previously filtered one.
 */
package com.bridetia.app.accounts;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.ArrayAdapter;

import java.util.ArrayList;

final class CountryFilterTextWatcher implements TextWatcher {

    final CountryPicker picker;
    final ArrayAdapter adapter;

    CountryFilterTextWatcher(CountryPicker picker, ArrayAdapter adapter) {
        this.picker = picker;
        this.adapter = adapter;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        /* unused */
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        /* unused */
    }

    @Override
    public void afterTextChanged(Editable s) {
        final ArrayList<String> filteredCountries = new ArrayList<String>();
        for (String country : picker.countries) {
            // Case-insensitive prefix match on the trimmed query: "un" keeps "United States" but
            // not "Tunisia", and an empty query keeps every country.
            if (country.toLowerCase().startsWith(s.toString().toLowerCase().trim())) {
                filteredCountries.add(country);
            }
        }

        // The adapter is cleared and refilled, then notified once, so the list redraws a single
        // time per edit.
        adapter.clear();
        for (String country : filteredCountries) {
            adapter.add(country);
        }
        adapter.notifyDataSetChanged();
    }
}

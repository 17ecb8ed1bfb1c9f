/*
 * Handles a tap in the searchable full-country list. It reads the name from the filtered adapter,
 * passes the matching country to the picker's listener if one is set, tracks the pick and closes
 * the dialog.
 */
package com.bridetia.app.accounts;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import com.bridetia.external.analytics.EventParamsBuilder;

final class CountryPickerItemClickListener implements AdapterView.OnItemClickListener {

    final CountryPicker picker;
    final ArrayAdapter adapter;

    CountryPickerItemClickListener(CountryPicker picker, ArrayAdapter adapter) {
        this.picker = picker;
        this.adapter = adapter;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Reads from the adapter and not from picker.countries, because positions refer to the
        // filtered list: after filtering to two matches, position 0 is the first match, not the
        // first country overall.
        String selected = (String) adapter.getItem(position);
        if (picker.listener != null) {
            final AccountCountries.AccountCountry country = picker.allCountries.findByName(picker.context, selected);
            picker.listener.onCountryPicked(country);
        }

        picker.analytics.trackEventWithLabel("country", "picked_country",
                new EventParamsBuilder()
                        .put("screen", picker.analytics.getScreenName())
                        .put("country_name", selected)
                        .build());
        // The list sits in a custom view, so the dialog stays open until it is dismissed here.
        picker.dialog.dismiss();
    }
}

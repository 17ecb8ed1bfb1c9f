/*
 * Handles a tap in the primary-country dialog. The last entry opens the searchable full list,
 * which is built on first use and reset to an empty query at the top on later uses. Any other
 * entry is looked up by name and passed to the picker's listener. Both paths record an analytics
 * event with the current screen name, and a direct pick also records the country name.
 */
package com.bridetia.app.accounts;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import com.bridetia.R;
import com.bridetia.external.analytics.EventParamsBuilder;

import java.util.ArrayList;

final class CountryPickerDialogClickListener implements DialogInterface.OnClickListener {

    final CountryPicker picker;
    final ArrayList countries;

    CountryPickerDialogClickListener(CountryPicker picker, ArrayList countries) {
        this.picker = picker;
        this.countries = countries;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The last index means "Other" because show appends it last: with three primary countries,
        // indexes 0 to 2 pick a country and index 3 opens the full list.
        if (which == countries.size() - 1) {
            // Picked "Other"
            if (picker.dialog == null) {
                final AlertDialog.Builder builder = new AlertDialog.Builder(picker.context);
                builder.setTitle(R.string.card_details_hint_country);

                final LayoutInflater inflater = LayoutInflater.from(picker.context);
                final View view = inflater.inflate(R.layout.account_country_picker, null, false);

                picker.countries = picker.allCountries.getNames(picker.context);

                picker.countryList = (ListView) view.findViewById(R.id.account_country_picker_listview_countries);
                final ArrayAdapter<String> adapter = new ArrayAdapter<String>(picker.context,
                        android.R.layout.simple_list_item_1,
                        new ArrayList<>(picker.countries));
                picker.countryList.setAdapter(adapter);
                picker.countryList.setOnItemClickListener(new CountryPickerItemClickListener(picker, adapter));

                picker.searchField = (EditText) view.findViewById(R.id.account_country_picker_edittext_country);
                picker.searchField.addTextChangedListener(new CountryFilterTextWatcher(picker, adapter));

                builder.setView(view);

                picker.dialog = builder.create();
            } else {
                // On reuse, clearing the search text makes the filter refill the adapter with
                // every country, and the list scrolls back to the first row.
                picker.searchField.setText("");
                picker.countryList.setSelection(0);
            }
            picker.dialog.show();

            picker.analytics.trackEventWithLabel("country", "picked_other",
                    new EventParamsBuilder()
                            .put("screen", picker.analytics.getScreenName())
                            .build());
        } else {
            String selected = (String) countries.get(which);
            // With no listener set, the lookup is skipped, but the pick is still tracked.
            if (picker.listener != null) {
                AccountCountries.AccountCountry country = picker.allCountries.findByName(picker.context, selected);
                picker.listener.onCountryPicked(country);
            }

            picker.analytics.trackEventWithLabel("country", "picked_country",
                    new EventParamsBuilder()
                            .put("screen", picker.analytics.getScreenName())
                            .put("country_name", selected)
                            .build());
        }
    }
}

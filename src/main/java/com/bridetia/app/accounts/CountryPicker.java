/*
 * Two-stage country chooser. show builds, once, a short dialog of primary countries taken from a
 * resource id array, plus a final "Other" entry. Tapping "Other" opens a second, searchable dialog
 * of all countries; the click listeners build it and store it in the package-private fields here.
 * A picked name is looked up in allCountries, passed to listener if one is set, and tracked
 * through analytics.
 */
package com.bridetia.app.accounts;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.EditText;
import android.widget.ListView;

import com.bridetia.R;
import com.bridetia.app.component.ComponentHolder;
import com.bridetia.external.analytics.AnalyticsTracker;
import com.bridetia.util.CountriesLoader;

import java.util.ArrayList;

public final class CountryPicker {

    final Context context;

    public AccountCountries allCountries;

    public CountrySelectedListener listener;

    /**
     * The primary-country dialog. It is built on the first show and reused after that.
     */
    private AlertDialog pickerDialog;

    /**
     * The searchable full-list dialog and its views. CountryPickerDialogClickListener sets them
     * the first time "Other" is picked; they stay null until then.
     */
    AlertDialog dialog;
    EditText searchField;
    ListView countryList;
    /**
     * Full list of country names. The filter uses it as its unfiltered source.
     */
    ArrayList<String> countries;

    AnalyticsTracker analytics;

    public CountryPicker(Context context) {
        this.context = context;

        allCountries = CountriesLoader.loadCountries(context);

        analytics = ComponentHolder.component.getExternalConfig();
    }

    public void show() {
        if (pickerDialog == null) {
            final AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle(R.string.card_details_hint_country);

            final int[] primaryCountryIds = context.getResources().getIntArray(R.array.primary_country_ids);
            final ArrayList<String> primaryCountryNames = allCountries.namesForIds(context, primaryCountryIds);
            // "Other" is appended last, and the click listener relies on this: the last index
            // opens the full list.
            primaryCountryNames.add(context.getString(R.string.general_other));

            final String[] countryNames = new String[primaryCountryNames.size()];
            primaryCountryNames.toArray(countryNames);
            builder.setItems(countryNames, new CountryPickerDialogClickListener(this, primaryCountryNames));

            pickerDialog = builder.create();
        }
        pickerDialog.show();
    }

    public boolean isShowing() {
        // True while either dialog is visible, and false before either has been built.
        return (pickerDialog != null && pickerDialog.isShowing()) || (dialog != null && dialog.isShowing());
    }

    public interface CountrySelectedListener {
        void onCountryPicked(AccountCountries.AccountCountry country);
    }
}

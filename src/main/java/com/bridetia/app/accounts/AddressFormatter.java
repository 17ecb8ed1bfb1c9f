/*
 * Builds display strings from account data. joinNonEmpty joins two optional words with one space.
 * formatAddress renders a UserResponse.Address as one block whose parts are separated by the
 * caller's lineSeparator, with the country name looked up through CountriesLoader and placed last.
 */
package com.bridetia.app.accounts;

import android.content.Context;

import com.bridetia.R;
import com.bridetia.data.accounts.UserResponse;
import com.bridetia.util.CountriesLoader;
import com.bridetia.util.StringUtils;
import timber.log.Timber;

public final class AddressFormatter {

    /**
     * Inputs that StringUtils.isEmpty rejects are dropped, so no stray space appears: ("A", "B")
     * gives "A B", ("", "B") gives "B", and two empty inputs give an empty string.
     */
    public static String joinNonEmpty(String str1, String str2) {
        String words = "";
        if (!StringUtils.isEmpty(str1)) {
            words += str1;
            if (!StringUtils.isEmpty(str2)) {
                words += " " + str2;
            }
        } else if (!StringUtils.isEmpty(str2)) {
            words += str2;
        }

        return words;
    }

    public static String formatAddress(final Context context, final UserResponse.Address address, final String lineSeparator) {
        StringBuilder sb = new StringBuilder();

        // A null address yields an empty string, and the country lookup is skipped as well.
        if (address != null) {
            // hasContent records whether anything has been written, so a separator goes only
            // between parts and never in front of the first one.
            boolean hasContent = false;

            // Address lines.
            if (address.addressLines != null) {
                // Blank address lines are skipped. Example: lines ["1 High St", ""], city "Leeds",
                // postcode "LS1", separator ", " and no county or state give "1 High St, Leeds,
                // LS1, " followed by the country name.
                for (String addressLine : address.addressLines) {
                    if (!StringUtils.isEmpty(addressLine)) {
                        if (hasContent) {
                            sb.append(lineSeparator);
                        }

                        sb.append(addressLine);
                        hasContent = true;
                    }
                }
            }

            // City.
            if (!StringUtils.isEmpty(address.city)) {
                if (hasContent) {
                    sb.append(lineSeparator);
                }

                sb.append(address.city);
                hasContent = true;
            }

            // County.
            if (!StringUtils.isEmpty(address.county)) {
                if (hasContent) {
                    sb.append(lineSeparator);
                }

                sb.append(address.county);
                hasContent = true;
            }

            // State.
            if (!StringUtils.isEmpty(address.state)) {
                if (hasContent) {
                    sb.append(lineSeparator);
                }

                sb.append(address.state);
                hasContent = true;
            }

            // Postcode.
            if (!StringUtils.isEmpty(address.postcode)) {
                if (hasContent) {
                    sb.append(lineSeparator);
                }

                sb.append(address.postcode);
                hasContent = true;
            }

            // Country.
            try {
                // The country is appended even when every earlier part is empty. An id with no
                // match shows the general "other" string rather than being left out.
                AccountCountries.AccountCountry country = CountriesLoader.loadCountries(context).findById(address.countryId);
                final String name = country == null ? context.getString(R.string.general_other) : country.getName(context);

                if (hasContent) {
                    sb.append(lineSeparator);
                }

                sb.append(name);
            } catch (Exception e) {
                Timber.e(e, "Error setting name for user's country. Id=%s", address.countryId);
            }

        }

        return sb.toString();
    }

}

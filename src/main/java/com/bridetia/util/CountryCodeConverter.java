/*
 * Converts a two-letter country code to three letters through Locale, returning null for blank
 * input, input not exactly two characters long, a blank result, or a code the locale data cannot
 * map, which is logged.
 */
package com.bridetia.util;

import java.util.Locale;
import java.util.MissingResourceException;

import timber.log.Timber;

public final class CountryCodeConverter {

    public static String toIso3CountryCode(String iso2) {
        String iso3 = null;
        if (!StringUtils.isBlank(iso2) && iso2.length() == 2) {
            Locale locale = new Locale(Locale.ENGLISH.getLanguage(), iso2);
            try {
                iso3 = locale.getISO3Country();
                if (StringUtils.isBlank(iso3)) {
                    iso3 = null;
                }
            } catch (MissingResourceException e) {
                Timber.e(e, "No 3-letter country code for country: %s", iso2);
            }
        }
        return iso3;
    }

}

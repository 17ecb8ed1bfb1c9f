/*
 * Holds the country list parsed from a JSON "countries" array and answers lookups by numeric id,
 * by code, or by displayed name. Each country stores a string-resource name rather than display
 * text, so every name comparison and name list depends on the device's current locale. All lookups
 * are linear scans that return the first match, or null when nothing matches.
 */
package com.bridetia.app.accounts;

import android.content.Context;

import com.google.api.client.util.Key;
import com.google.api.client.util.Value;
import com.bridetia.util.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

public class AccountCountries {
	@Key("countries")
	private List<AccountCountry> mCountries;

	/**
	 * Output order and duplicates follow countryIds. Each id must exist in the list, because its
	 * looked-up country is used directly.
	 */
	public final ArrayList<String> namesForIds(final Context context, final int[] countryIds) {
		final ArrayList<String> countries = new ArrayList<>();
		for (int i = 0; i < countryIds.length; i++) {
			final int countryId = countryIds[i];
			final AccountCountry country = findById(countryId);
			final String countryName = country.getName(context);
			countries.add(countryName);
		}
		return countries;
	}

	/**
	 * Names come out in the same order as the parsed list.
	 */
	public final ArrayList<String> getNames(final Context context) {
		final ArrayList<String> names = new ArrayList<>();
		for (int i = 0; i < mCountries.size(); i++) {
			final AccountCountry accountCountry = mCountries.get(i);
			final String name = accountCountry.getName(context);
			names.add(name);
		}
		return names;
	}

	public final AccountCountry findById(final int id) {
		for (final AccountCountry accountCountry : mCountries) {
			if (accountCountry.id == id) {
				return accountCountry;
			}
		}
		return null;
	}

	/**
	 * Matching ignores case, so "ab" finds a country whose code is "AB". A null argument matches
	 * nothing.
	 */
	public final AccountCountry findByCode(final String code) {
		for (final AccountCountry accountCountry : mCountries) {
			if (accountCountry.code.equalsIgnoreCase(code)) {
				return accountCountry;
			}
		}
		return null;
	}

	/**
	 * Compares against the localized name, so the same input can match in one locale and not in
	 * another.
	 */
	public final AccountCountry findByName(final Context context, final String name) {
		for (final AccountCountry accountCountry : mCountries) {
			if (accountCountry.getName(context).equalsIgnoreCase(name)) {
				return accountCountry;
			}
		}
		return null;
	}

	public static class AccountCountry {
		@Key("name")
		private String stringResourceName;

		public final String getName(final Context context) {
			return ResourceUtils.getStringByName(context, this.stringResourceName);
		}

		public enum PostcodeRule {
			@Value("optional")
			OPTIONAL,
			@Value("required")
			REQUIRED,
			@Value("not_required")
			NOT_REQUIRED,
		}

		@Key("postcode_rule")
		public PostcodeRule postcodeRule = PostcodeRule.OPTIONAL;

		@Key("id")
		public int id;

		@Key("code")
		public String code;

		@Key("state_required")
		public boolean stateRequired;

		@Key("postcode_name")
		public String postcodeName;
	}
}

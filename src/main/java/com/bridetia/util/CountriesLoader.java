/*
 * Reads the bundled countries JSON asset and parses it into AccountCountries.
 */
package com.bridetia.util;

import android.content.Context;

import com.bridetia.app.accounts.AccountCountries;
import com.bridetia.data.parsing.AssetReader;
import com.bridetia.data.parsing.JsonParser;

import java.io.IOException;

public final class CountriesLoader {
	
	public static AccountCountries loadCountries(final Context context){

		AccountCountries mCountries = null;
		try {
			mCountries = JsonParser.parse(AssetReader.readAsset(context, "core/data/countries.json"),
					AccountCountries.class);
		} catch (IOException e) {
			timber.log.Timber.e(e, "Error parsing country types");
		}
		
		// Returns null when reading or parsing throws an IOException, because the error is only
		// logged.
		return mCountries;
		
	}

}

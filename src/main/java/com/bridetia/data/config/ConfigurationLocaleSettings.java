/*
 * Locale section of the configuration, mapping country codes to state code lists and listing the
 * countries whose prices show taxes and fees separately. isValid requires both collections to be
 * present, and the lookup methods depend on that because they dereference them directly.
 */
package com.bridetia.data.config;

import android.content.Context;
import android.support.annotation.NonNull;

import com.google.api.client.repackaged.com.google.common.annotations.VisibleForTesting;
import com.google.api.client.util.Key;
import com.bridetia.data.net.ResponseData;
import com.bridetia.data.net.ValidatableResponseData;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class ConfigurationLocaleSettings implements ValidatableResponseData {

  public static class StateInfo implements ResponseData {
    @Key("Code")
    public String mCode;
  }

  @Key("StateCodeMappings")
  @VisibleForTesting
  public Map<String, List<StateInfo>> mCountryStateCodeLookup;

  @Key("ShowTaxesAndFees")
  public HashSet<String> mCountriesShowingBasePrice;

  /**
   * Exact, case-sensitive set lookup, so "GB" matches only if the set holds "GB" and not "gb".
   */
  public boolean localeShowsTaxesAndFeesSeperate(String countryCode) {
    return mCountriesShowingBasePrice.contains(countryCode);
  }

  // Returns a list of strings representing valid state-codes for the code provided.
  // If there are no results, the list is empty and shouldn't be null.
  @NonNull
  public List<String> getValidStateCodes(@NonNull String countryIso) {
    List<String> result = new ArrayList<>();

    // A country missing from the map gives null here and so falls through to the empty list. For
    // example, a country mapped to two StateInfo entries yields their two codes in list order.
    List<StateInfo> states = mCountryStateCodeLookup.get(countryIso);
    if (states != null) {
      for (StateInfo info : states) {
        result.add(info.mCode);
      }
    }

    return result;
  }

  @Override
  public boolean isValid(Context context) {
    return mCountriesShowingBasePrice != null && mCountryStateCodeLookup != null;
  }
}

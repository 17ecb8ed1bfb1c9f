/*
 * Contact section of the configuration: a list of phone numbers, each needing its number,
 * formatted number and country code.
 */
package com.bridetia.data.config;

import android.content.Context;

import com.google.api.client.util.Key;
import com.bridetia.data.net.ValidatableResponseData;

import java.util.List;

public class ContactDetails implements ValidatableResponseData {
  public static class PhoneNumber implements ValidatableResponseData {
    @Key("Number")
    public String number;

    @Key("FormattedNumber")
    public String formattedNumber;

    @Key("CountryCode")
    public String countryCode;

    /**
     * All three fields must be present, but their contents are not checked, so an empty string
     * passes.
     */
    @Override
    public boolean isValid(Context context) {
      return countryCode != null && formattedNumber != null && number != null;
    }
  }

  @Key("PhoneNumbers")
  public List<PhoneNumber> phoneNumbers;

  // Valid only when there is at least one phone number and every one of them is valid.
  @Override
  public boolean isValid(Context context) {
    if (phoneNumbers != null) {
      if (phoneNumbers.size() > 0) {
        // Stops at the first invalid entry, so with the list [valid, invalid, valid] the third
        // entry is never checked.
        for (PhoneNumber number : phoneNumbers) {
          if (!number.isValid(context)) {
            return false;
          }
        }
        return true;
      }
    }
    return false;
  }
}

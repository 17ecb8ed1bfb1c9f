/*
 * Root of the configuration JSON, holding nested sections that each validate themselves.
 */
package com.bridetia.data.config;

import android.content.Context;

import com.google.api.client.util.Key;
import com.bridetia.data.net.ValidatableResponseData;

public class ConfigurationResponse implements ValidatableResponseData {

  @Key("_AppVersion")
  public int appVersion;

  @Key("_ETag")
  public String eTag;

  @Key("ContactDetails")
  public ContactDetails contactDetails;

  @Key("UpdateMessage")
  public UpdateMessage updateMessage;

  @Key("URLs")
  public ConfigurationURLs configurationURLs;

  @Key("Features")
  public ConfigurationFeatures features;

  @Key("LocaleSettings")
  public ConfigurationLocaleSettings mConfigurationLocaleSettings;

  @Override
  public boolean isValid(Context context) {
    // The update message is optional and checked only when present, while URLs, features, contact
    // details and locale settings must all exist and be valid. appVersion and eTag are not
    // checked, so a response without them still passes.
    return (updateMessage == null || updateMessage.isValid(context)) &&
        configurationURLs != null && configurationURLs.isValid(context) &&
        features != null && features.isValid(context) &&
        contactDetails != null && contactDetails.isValid(context) &&
        mConfigurationLocaleSettings != null && mConfigurationLocaleSettings.isValid(context);
  }
}

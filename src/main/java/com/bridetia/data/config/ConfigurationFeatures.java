/*
 * Feature flags section of the configuration. It is valid whenever the ClosedUserGroupsWalkthrough
 * flag is present, whether its value is true or false.
 */
package com.bridetia.data.config;

import android.content.Context;

import com.google.api.client.util.Key;
import com.bridetia.data.net.ValidatableResponseData;

public class ConfigurationFeatures implements ValidatableResponseData {
  @Key("ClosedUserGroupsWalkthrough")
  public Boolean closedUserGroupsWalkthrough;

  @Override
  public boolean isValid(Context context) {
    return closedUserGroupsWalkthrough != null;
  }
}

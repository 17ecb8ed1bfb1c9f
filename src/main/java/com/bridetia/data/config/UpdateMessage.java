/*
 * Update message with a title, a body and a blockUse flag. isValid requires all three, and
 * ConfigurationResponse checks it only when a message is present.
 */
package com.bridetia.data.config;

import android.content.Context;

import com.google.api.client.util.Key;
import com.bridetia.data.net.ValidatableResponseData;

import java.io.Serializable;

// Update message delivered with the configuration.
public class UpdateMessage implements ValidatableResponseData, Serializable {

  @Key("BlockUse")
  public Boolean blockUse;

  @Key("Title")
  public String title;

  @Key("Body")
  public String body;

  @Override
  public boolean isValid(Context context) {
    return blockUse != null && title != null && body != null;
  }
}

package com.bridetia.domain.search;

import com.google.api.client.util.Key;

import java.io.Serializable;

/**
 * Defines the order by which hotels will be sorted.
 */
public class SortMethod implements Serializable {

  /**
   * The API representation of how this option is invoked.
   */
  @Key("key")
  public String key;

  /**
   * The full name of how this sort method is named.
   */
  @Key("long_name")
  public String longName;

  /**
   * The shortened name of how this sort method is named.
   */
  @Key("short_name")
  public String shortName;

  /**
   * The key value that will be used for analytics events.
   */
  @Key("analytics_key")
  public String analyticsKey;

  /**
   * True for descending, false for ascending.
   */
  @Key("descending")
  public boolean descending;

  /**
   * Matches the API key exactly and case-sensitively. A null key gives false because the literal
   * is the receiver.
   */
  public final boolean isDefault() {
    return "Default".equals(key);
  }

  /**
   * Same rule as isDefault, applied to the distance key.
   */
  public final boolean isDistance() {
    return "Distance".equals(key);
  }

}

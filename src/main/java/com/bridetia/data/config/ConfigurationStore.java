/*
 * Process-wide store that reads the saved configuration JSON and a loading flag from the private
 * "config" shared preferences.
 */
package com.bridetia.data.config;

import android.content.Context;
import android.support.annotation.VisibleForTesting;

import com.bridetia.data.parsing.JsonParser;
import com.bridetia.data.promotions.Loadable;
import com.bridetia.data.rooms.RoomsScope;

import java.io.IOException;

public final class ConfigurationStore implements Loadable, RoomsScope {
  private static ConfigurationStore instance;
  public final Context context;

  /**
   * The first caller's context is kept for the lifetime of the singleton. Later calls return the
   * same instance and ignore their context argument.
   */
  public static ConfigurationStore getInstance(Context context) {
    if (instance == null) {
      instance = new ConfigurationStore(context);
    }
    return instance;
  }

  @VisibleForTesting
  private ConfigurationStore(Context context) {
    this.context = context;
  }

  /**
   * Returns null both when nothing is saved under pref_config and when the saved JSON fails to
   * parse, since JsonParser reports bad input as IOException.
   */
  public final ConfigurationResponse loadConfiguration() {
    try {
      String jsonToParse = context.getSharedPreferences("config", 0)
          .getString("pref_config", null);
      if (jsonToParse != null) {
        return JsonParser.parse(jsonToParse, ConfigurationResponse.class);
      }
    } catch (IOException e) {
      timber.log.Timber.e(e, "Error loading config preferences");
    }
    return null;
  }

  @Override
  public final boolean isLoading() {
    return context.getSharedPreferences("config", 0).getBoolean("show_search_criteria_icon", true);
  }

  @Override
  public final void setLoading(boolean bool) {
    context.getSharedPreferences("config", 0).edit().putBoolean("show_search_criteria_icon", bool)
        .apply();
  }
}

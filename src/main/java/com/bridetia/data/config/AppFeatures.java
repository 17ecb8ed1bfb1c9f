/*
 * Reads app feature flags from resources and lets a JSON file at a fixed device path override some
 * of them. getChannelId triggers a one-time loadOverrides, which parses that file into the shared
 * static overrides field, and then prefers any override value over the resource value. The two
 * card billing checks read resources only and ignore the file.
 */
package com.bridetia.data.config;

import android.content.Context;

import com.google.api.client.util.Key;
import com.bridetia.R;
import com.bridetia.data.parsing.JsonParser;
import com.bridetia.util.TextFileReader;

import java.io.File;
import java.io.IOException;

/**
 * App features read from resources, some of which can be overridden by a file on the device.
 */
public final class AppFeatures {

  /**
   * Lists the JSON keys the override file may set. A field stays null when its key is absent,
   * which is how getChannelId tells a missing override from a real one.
   */
  public static class FeatureOverrides {
    @Key("channel_id")
    public Integer channelId;

    @Key("show_terms_and_conditions_acceptance_on_start_up")
    public Boolean showLenovoTermsAndConditionsAcceptanceOnStartUp;
  }

  public static FeatureOverrides overrides;
  private static boolean loaded;

  public static void loadOverrides() {
    if (!loaded) {
      String spiPath = "/preload/vendor/app/com.bridetia.features";
      File spiFile = new File(spiPath);
      if (spiFile.exists()) {
        String spiFileText = TextFileReader.readFileToString(spiFile.getPath());
        timber.log.Timber.d("Found feature overrides file: %s", spiFile.getPath());
        if (spiFileText != null) {
          try {
            overrides = JsonParser.parse(spiFileText, FeatureOverrides.class);
          } catch (IOException e) {
            timber.log.Timber.e(e, "Failed to parse feature overrides file.");
          }
        } else {
          timber.log.Timber.w("Failed to load feature overrides file.");
        }
      }
      // Set even when the file is missing, unreadable or unparseable, so a failed load is not
      // retried and overrides stays null for the rest of the process.
      loaded = true;
    }
  }

  public static int getChannelId(Context context) {
    loadOverrides();
    if (overrides != null && overrides.channelId != null) {
      return overrides.channelId;
    } else {
      return context.getResources().getInteger(R.integer.feature_channel_id);
    }
  }

  /**
   * @return True if a card billing address is required.
   */
  public static boolean requiresCardBillingAddress(Context context) {
    return context.getResources().getBoolean(R.bool.feature_requires_card_billing_address);
  }

  /**
   * @return True if the postcode is always optional in the card billing address.
   */
  public static boolean isCardBillingPostcodeOptional(Context context) {
    return context.getResources().getBoolean(
        R.bool.feature_postcoderule_always_optional_for_card_billing_address
    );
  }
}

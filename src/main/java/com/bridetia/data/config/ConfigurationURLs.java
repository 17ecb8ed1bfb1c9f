/*
 * URL section of the configuration. The promotion URLs are format templates filled with a
 * promotion code, and the store URL is parsed into a Uri. isValid checks that the templates are
 * usable by formatting them with VALIDATION_PROMO_CODE.
 */
package com.bridetia.data.config;

import android.content.Context;
import android.net.Uri;

import com.google.api.client.repackaged.com.google.common.annotations.VisibleForTesting;
import com.google.api.client.util.Key;
import com.bridetia.data.net.ValidatableResponseData;

import java.util.IllegalFormatException;

public class ConfigurationURLs implements ValidatableResponseData {
  public static final String VALIDATION_PROMO_CODE = "validation";

  @Key("PromotionInfo")
  @VisibleForTesting
  public String mVoucherPromotionTAndCsUrl;

  @Key("PromotionImage")
  @VisibleForTesting
  public String mVoucherPromotionBannerUrl;

  @Key("Store")
  @VisibleForTesting
  public String mStoreUri;

  /**
   * Returns null when the template is null or has a bad format specifier. For example, the
   * template "promo/%s/terms" with the code "SAVE10" gives "promo/SAVE10/terms". A template with
   * no specifier comes back unchanged, because String.format ignores extra arguments.
   */
  private static String formatPromotionUri(String urlTemplate, String promotionCode) {
    String url = null;
    try {
      if (urlTemplate != null) {
        url = String.format(urlTemplate, promotionCode);
      }
    } catch (IllegalFormatException e) {
      timber.log.Timber.e(e, "Badly-formatted promotion URI: %s", urlTemplate);
    }
    return url;
  }

  public String getVoucherPromotionTAndCsUri(String promotionCode) {
    return formatPromotionUri(mVoucherPromotionTAndCsUrl, promotionCode);
  }

  public String getVoucherPromotionBannerUri(String promotionCode) {
    return formatPromotionUri(mVoucherPromotionBannerUrl, promotionCode);
  }

  public Uri getStoreUri() {
    return (mStoreUri != null) ? Uri.parse(mStoreUri) : null;
  }

  @Override
  public boolean isValid(Context context) {
    return getStoreUri() != null && getVoucherPromotionTAndCsUri(VALIDATION_PROMO_CODE) != null &&
        getVoucherPromotionBannerUri(VALIDATION_PROMO_CODE) != null;
  }
}
